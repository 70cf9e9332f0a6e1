/*
 * Handles drag and swipe gestures for two RecyclerView lists, taking its behaviour from the
 * variant set by whichever constructor ran. Drags are forwarded to the DrawerListAdapter's
 * moveItem. During a swipe onChildDraw paints a coloured strip with an icon behind the row, and
 * when a swipe in one of the two handled directions completes, onSwiped hands the item to the API
 * service, a coroutine or DoActionsService and removes the row from the owning fragment. Both
 * constructors need AppServices.applicationContext to be set, and onSwiped also reads
 * AppServices.apiService.
 */
package recycler.swipe;

import core.AppServices;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.tasks2.TaskLauncher;

import com.google.gson.Gson;

import drawer.adapter.DrawerListAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;


import one.furaffnoc.android.R;
import one.furaffnoc.android.activity.drawer.fragment.popular.PopularFragment;
import one.furaffnoc.android.activity.drawer.fragment.submission.SubmissionFragment;
import one.furaffnoc.android.new1.common.coroutines.SubmissionRemoveCoroutineData;
import one.furaffnoc.android.new1.common.coroutines.SubmissionRemoveCoroutineStarter;
import one.furaffnoc.android.new1.common.coroutines.ViewGetCoroutineData;
import one.furaffnoc.android.new1.common.coroutines.ViewGetCoroutineStarter;
import one.furaffnoc.android.new1.common.services.DoActionsService;

import app.model3.ParcelableSummary;

import checks.Preconditions;

import submissions.SubmissionViewHolder;

import util.callback.ItemMoveListener;

public final class SwipeActionCallback extends ItemTouchHelper.Callback {

    /**
     * Cast to PopularFragment when variant is 0 and to SubmissionFragment otherwise; each
     * constructor stores the matching type.
     */
    public final Fragment fragment;
    public final Context context;
    /**
     * Null only when a null adapter was passed in, in which case onMove does nothing and returns
     * false.
     */
    public final ItemMoveListener moveListener;
    // 0 handles popular items, 1 handles submissions
    public final int variant;

    /**
     * Sets up the popular variant; if applicationContext is null, reportUninitialized is called
     * and, should it return, throw null raises NullPointerException, so no instance is built
     * without a context.
     */
    public SwipeActionCallback(DrawerListAdapter drawerListAdapter, PopularFragment popularFragment) {
        super();
        this.variant = 0;
        this.moveListener = (ItemMoveListener) new WeakReference<>(drawerListAdapter).get();
        this.fragment = (PopularFragment) new WeakReference<>(popularFragment).get();
        Context context = AppServices.applicationContext;
        if (context != null) {
            this.context = context;
        } else {
            Preconditions.reportUninitialized("applicationContext");
            throw null;
        }
    }

    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Returns the same packed flag value for every row and both variants, so all items permit
        // the same drag and swipe directions.
        return 208947;
    }

    @Override
    public final void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolderBase, float dx, float dy, int actionState, boolean active) {
        int variant = this.variant;
        View view = viewHolderBase.itemView;
        switch (variant) {
            case 0:
                // super translates the row by dx first; the code after it only paints the strip
                // that move uncovers.
                super.onChildDraw(canvas, recyclerView, viewHolderBase, dx, dy, actionState, active);
                // Rightward swipe: the strip runs from the row's left edge to left + dx in
                // viewedColor, with the marked-viewed icon 24 px in from the left and centred
                // vertically.
                if (dx > 0.0f) {
                    ColorDrawable colorDrawable = new ColorDrawable(this.context.getResources().getColor(R.color.viewedColor));
                    colorDrawable.setBounds(view.getLeft(), view.getTop(), (int) (view.getLeft() + dx), view.getBottom());
                    colorDrawable.draw(canvas);
                    Drawable drawable = ContextCompat.getDrawable(this.context, R.drawable.ic_marked_viewed_24dp);
                    int intrinsicHeight = drawable.getIntrinsicHeight() / 2;
                    // Centres the icon: for a row from top 100 to bottom 300 and an icon 48 high,
                    // half is 24, top = (200 / 2 - 24) + 100 = 176 and bottom = 48 + 176 = 224,
                    // centred on 200.
                    int top = (((view.getBottom() - view.getTop()) / 2) - intrinsicHeight) + view.getTop();
                    // Width is twice the half height, so the icon is drawn square; an odd height
                    // such as 49 gives width 48 and height 49.
                    drawable.setBounds(view.getLeft() + 24, top, (view.getLeft() + 24) + intrinsicHeight + intrinsicHeight, drawable.getIntrinsicHeight() + top);
                    drawable.draw(canvas);
                    return;
                }
                // Leftward swipe mirrors the case above: the strip runs from right + dx to the
                // right edge in hideColor, and the visibility-off icon ends 24 px before the right
                // edge.
                if (dx < 0.0f) {
                    ColorDrawable colorDrawable2 = new ColorDrawable(this.context.getResources().getColor(R.color.hideColor));
                    colorDrawable2.setBounds((int) (view.getRight() + dx), view.getTop(), view.getRight(), view.getBottom());
                    colorDrawable2.draw(canvas);
                    Drawable drawable2 = ContextCompat.getDrawable(this.context, R.drawable.ic_visibility_off_white_24dp);
                    int intrinsicHeight2 = drawable2.getIntrinsicHeight() / 2;
                    int top2 = (((view.getBottom() - view.getTop()) / 2) - intrinsicHeight2) + view.getTop();
                    drawable2.setBounds((view.getRight() - 24) - (intrinsicHeight2 + intrinsicHeight2), top2, view.getRight() - 24, drawable2.getIntrinsicHeight() + top2);
                    drawable2.draw(canvas);
                    return;
                }
                // A dx of exactly 0 paints nothing beyond what super drew.
                return;
            default:
                // The submissions variant draws exactly as the popular one does; the two variants
                // differ only once a swipe completes.
                super.onChildDraw(canvas, recyclerView, viewHolderBase, dx, dy, actionState, active);
                if (dx > 0.0f) {
                    ColorDrawable colorDrawable3 = new ColorDrawable(this.context.getResources().getColor(R.color.viewedColor));
                    colorDrawable3.setBounds(view.getLeft(), view.getTop(), (int) (view.getLeft() + dx), view.getBottom());
                    colorDrawable3.draw(canvas);
                    Drawable drawable3 = ContextCompat.getDrawable(this.context, R.drawable.ic_marked_viewed_24dp);
                    int intrinsicHeight3 = drawable3.getIntrinsicHeight() / 2;
                    int top3 = (((view.getBottom() - view.getTop()) / 2) - intrinsicHeight3) + view.getTop();
                    drawable3.setBounds(view.getLeft() + 24, top3, (view.getLeft() + 24) + intrinsicHeight3 + intrinsicHeight3, drawable3.getIntrinsicHeight() + top3);
                    drawable3.draw(canvas);
                    return;
                }
                if (dx < 0.0f) {
                    ColorDrawable colorDrawable4 = new ColorDrawable(this.context.getResources().getColor(R.color.hideColor));
                    colorDrawable4.setBounds((int) (view.getRight() + dx), view.getTop(), view.getRight(), view.getBottom());
                    colorDrawable4.draw(canvas);
                    Drawable drawable4 = ContextCompat.getDrawable(this.context, R.drawable.ic_visibility_off_white_24dp);
                    int intrinsicHeight4 = drawable4.getIntrinsicHeight() / 2;
                    int top4 = (((view.getBottom() - view.getTop()) / 2) - intrinsicHeight4) + view.getTop();
                    drawable4.setBounds((view.getRight() - 24) - (intrinsicHeight4 + intrinsicHeight4), top4, view.getRight() - 24, drawable4.getIntrinsicHeight() + top4);
                    drawable4.draw(canvas);
                    return;
                }
                return;
        }
    }

    /**
     * Both variants pass the dragged and target rows' adapter positions to moveItem; returning
     * true only when a listener exists tells ItemTouchHelper the move took effect.
     */
    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolderBase, RecyclerView.ViewHolder viewHolderBase2) {
        int variant = this.variant;
        ItemMoveListener moveListener = this.moveListener;
        switch (variant) {
            case 0:
                if (moveListener != null) {
                    ((DrawerListAdapter) moveListener).moveItem(viewHolderBase.getPosition(), viewHolderBase2.getPosition());
                    break;
                }
                break;
            default:
                if (moveListener != null) {
                    ((DrawerListAdapter) moveListener).moveItem(viewHolderBase.getPosition(), viewHolderBase2.getPosition());
                    break;
                }
                break;
        }
        return moveListener != null;
    }

    /**
     * Only direction values 16 and 32 act; any other direction returns without touching the list.
     */
    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolderBase, int direction) {
        int variant = this.variant;
        Fragment fragment = this.fragment;
        switch (variant) {
            case 0:
                // Popular, direction 16: the sanitized view source from getPassword goes to
                // apiService.submitUnViewAdd, and the row is then removed from PopularFragment at
                // its current position.
                if (16 == direction) {
                    ContentViewHolder contentViewHolder = (ContentViewHolder) viewHolderBase;
                    String password = contentViewHolder.getPassword();
                    TaskLauncher taskLauncher = AppServices.apiService;
                    // With no apiService, reportUninitialized runs and throw null ends the swipe,
                    // so removeItemAt is never reached.
                    if (taskLauncher != null) {
                        taskLauncher.submitUnViewAdd(password);
                        int position = viewHolderBase.getPosition();
                        ((PopularFragment) fragment).removeItemAt(position);
                    } else {
                        Preconditions.reportUninitialized("apiService");
                        throw null;
                    }
                }
                // Popular, direction 32: a view-get coroutine is launched with the raw view source
                // rather than the sanitized one, and the row is removed.
                if (32 == direction) {
                    ContentViewHolder contentViewHolder2 = (ContentViewHolder) viewHolderBase;
                    contentViewHolder2.getPassword();
                    ViewGetCoroutineStarter.launchViewGet(new ViewGetCoroutineData(contentViewHolder2.content.getViewSrc()));
                    int position2 = viewHolderBase.getPosition();
                    ((PopularFragment) fragment).removeItemAt(position2);
                    return;
                }
                return;
            default:
                // Submissions, direction 16: the remove coroutine gets the submission id plus a
                // String array copied from the fragment's cache entries, and it is launched before
                // the apiService check, so it has already started if that check then throws.
                if (16 == direction) {
                    String submissionId = ((SubmissionViewHolder) viewHolderBase).getPassword();
                    SubmissionFragment submissionFragment = (SubmissionFragment) fragment;
                    SubmissionRemoveCoroutineStarter.launchSubmissionRemove(new SubmissionRemoveCoroutineData(submissionId, (String[]) ((ArrayList) submissionFragment.cache.entries).toArray(new String[0])));
                    TaskLauncher taskLauncher2 = AppServices.apiService;
                    if (taskLauncher2 != null) {
                        taskLauncher2.submitUnViewAdd(submissionId);
                        submissionFragment.removeItem(viewHolderBase.getPosition());
                    } else {
                        Preconditions.reportUninitialized("apiService");
                        throw null;
                    }
                }
                // Submissions, direction 32: the model's status is wrapped in ViewGetCoroutineData
                // and serialized to JSON with Gson, which DoActionsService receives in an extra
                // keyed the same as the action.
                if (32 == direction) {
                    ParcelableSummary parcelableSummary = ((SubmissionViewHolder) viewHolderBase).model;
                    String submissionId = parcelableSummary.author;
                    String json = new Gson().toJson(new ViewGetCoroutineData(parcelableSummary.status));
                    Context context = AppServices.applicationContext;
                    if (context == null) {
                        Preconditions.reportUninitialized("applicationContext");
                        throw null;
                    }
                    Intent intent = new Intent(context, (Class<?>) DoActionsService.class);
                    intent.setAction("recycle_submission_favorite");
                    intent.putExtra("recycle_submission_favorite", json);
                    // From API 26 a service started from the background must be started as a
                    // foreground service, so startForegroundService is used there and plain
                    // startService on older releases.
                    if (Build.VERSION.SDK_INT >= 26) {
                        ContextCompat.startForegroundService(context, intent);
                    } else {
                        context.startService(intent);
                    }
                    int position3 = viewHolderBase.getPosition();
                    ((SubmissionFragment) fragment).removeItem(position3);
                    return;
                }
                return;
        }
    }

    /**
     * Sets up the submissions variant with the same context requirement as the popular
     * constructor.
     */
    public SwipeActionCallback(DrawerListAdapter drawerListAdapter, SubmissionFragment submissionFragment) {
        super();
        this.variant = 1;
        this.moveListener = (ItemMoveListener) new WeakReference<>(drawerListAdapter).get();
        this.fragment = (SubmissionFragment) new WeakReference<>(submissionFragment).get();
        Context context = AppServices.applicationContext;
        if (context != null) {
            this.context = context;
        } else {
            Preconditions.reportUninitialized("applicationContext");
            throw null;
        }
    }
}
