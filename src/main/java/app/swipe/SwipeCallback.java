/*
 * Adds drag and swipe gestures to a drawer list. A drag asks the adapter to move an item, and the
 * adapter's answer decides whether the move is accepted. While a row is being swiped, a coloured
 * background and an icon are painted in the gap it leaves, with a different colour and icon for
 * each direction. A finished swipe in one direction submits the row's id to the API service, and
 * in the other launches a coroutine with the row's username; either way the adapter is then told
 * to redraw. Swiped holders must implement CredentialsProvider.
 */
package app.swipe;

import drawer.adapter.DrawerListAdapter;

import core.AppServices;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.tasks2.TaskLauncher;

import java.lang.ref.WeakReference;

import one.furaffnoc.android.new1.common.coroutines.ViewGetCoroutineStarter;

import one.furaffnoc.android.new1.common.coroutines.ViewGetCoroutineData;

import checks.Preconditions;

import util.callback.CredentialsProvider;

public final class SwipeCallback extends ItemTouchHelper.Callback {
    /**
     * The application context, fetched once, supplies the colours and icons used while drawing
     * swipes.
     */
    public final Context context;
    public final DrawerListAdapter owner;

    public SwipeCallback(DrawerListAdapter owner) {
        WeakReference weakHolder = new WeakReference<>(owner);
        this.owner = (DrawerListAdapter) weakHolder.get();
        // AppServices.applicationContext must be set before construction, or the constructor
        // throws.
        Context applicationContext = AppServices.applicationContext;
        if (applicationContext != null) {
            this.context = applicationContext;
        } else {
            Preconditions.throwUninitializedProperty("applicationContext");
            throw null;
        }
    }

    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The same fixed flags are returned for every holder, so all rows allow the same drag and
        // swipe directions.
        return 208947;
    }

    @Override
    public final void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY,
                            int actionState, boolean isCurrentlyActive) {
        // The base class positions the row first, and the background and icon are drawn after it.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        Drawable icon = null;
        View itemView = viewHolder.itemView;
        // A positive dX means the row has moved right, so the gap opens at its left edge; a dX of
        // exactly 0 draws nothing.
        if (dX > 0.0F) {

            Drawable background = new ColorDrawable(context.getResources().getColor(2131100471));

            // The background spans only the uncovered strip, e.g. left 0 and dX 150 give x from 0
            // to 150 over the row's full height.
            background.setBounds(itemView.getLeft(), itemView.getTop(), (int) (((float) itemView.getLeft()) + dX), itemView.getBottom());
            background.draw(c);
            icon = ContextCompat.getDrawable(context, 2131230849);

            int iconMargin = 24;
            // Centres the icon vertically, e.g. row top 100, bottom 300 and icon height 48 give
            // iconTop 100 + 100 - 24 = 176 and iconBottom 224.
            int iconTop = (itemView.getTop() + (itemView.getBottom() - itemView.getTop()) / 2) - icon.getIntrinsicHeight() / 2;
            int iconBottom = iconTop + icon.getIntrinsicHeight();
            int iconLeft = itemView.getLeft() + iconMargin;
            // The width is the icon's height rounded down to an even number, making a square icon;
            // a height of 49 gives width 48.
            int iconRight = iconLeft + icon.getIntrinsicHeight() / 2 * 2;
            icon.setBounds(iconLeft, iconTop, iconRight, iconBottom);
            icon.draw(c);
        } else if (dX < (float) 0) {
            Drawable background = new ColorDrawable(context.getResources().getColor(2131100472));
            // Mirrors the right swipe, e.g. right 1080 and dX -150 give a strip from 930 to 1080.
            background.setBounds((int) (((float) itemView.getRight()) + dX), itemView.getTop(), itemView.getRight(), itemView.getBottom());
            background.draw(c);

            icon = ContextCompat.getDrawable(context, 2131230873);

            int iconMargin = 24;
            int iconTop = (itemView.getTop() + (itemView.getBottom() - itemView.getTop()) / 2) - icon.getIntrinsicHeight() / 2;
            int iconBottom = iconTop + icon.getIntrinsicHeight();
            int iconRight = itemView.getRight() - iconMargin;
            // With a 48 high icon and right edge 1080, the icon runs from x 1008 to 1056, 24
            // pixels in from the edge.
            int iconLeft = iconRight - icon.getIntrinsicHeight() / 2 * 2;
            icon.setBounds(iconLeft, iconTop, iconRight, iconBottom);
            icon.draw(c);
        }

    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        DrawerListAdapter owner = this.owner;
        // With no adapter the move is refused by returning false.
        if (owner != null) {
            int fromPos = source.getPosition();
            int toPos = target.getPosition();
            return owner.moveItem(fromPos, toPos);
        }
        return false;
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {
        DrawerListAdapter owner;
        String userId;
        TaskLauncher apiService;
        // 16 and 32 are ItemTouchHelper's START and END directions, so exactly one of the two
        // branches runs for a given swipe.
        if (16 == swipeDir) {
            owner = this.owner;
            userId = ((CredentialsProvider) viewHolder).getPassword();
            apiService = AppServices.apiService;
            if (apiService != null) {
                // Sends the value the holder returns from getPassword.
                apiService.submitUnViewAdd(userId);
                // The swiped row is not removed here, so redrawing every row puts it back in
                // place.
                owner.notifyDataSetChanged();
            } else {
                Preconditions.throwUninitializedProperty("apiService");
                throw null;
            }
        }

        if (32 == swipeDir) {
            owner = this.owner;
            userId = ((CredentialsProvider) viewHolder).getPassword();
            // Only the holder's username reaches the coroutine.
            ViewGetCoroutineStarter.launchViewGet(new ViewGetCoroutineData(((CredentialsProvider) viewHolder).getUsername()));
            owner.notifyDataSetChanged();
        }

    }
}
