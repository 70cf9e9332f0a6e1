package messages;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.records.ParcelableFiveStringRecord;
import app.notifications.WatchNotificationsFragment;

import one.furaffnoc.android.activity.drawer.fragment.messagecenter.MessageCenterFragment;

/**
 * One row of the message center's watches tab: the checkbox, the new watcher's avatar and name,
 * and the date. watchFragment is the tab and fragment the message center holding the selection;
 * the adapter sets the views when it creates the row and item when it binds it.
 */
public final class MessageCenterItemHolder extends RecyclerView.ViewHolder {
    public WatchNotificationsFragment watchFragment;
    public MessageCenterFragment fragment;
    public ParcelableFiveStringRecord item;
    public Context context;
    public CheckBox checkBox;
    public ImageView imageView;
    public TextView titleView;
    public TextView subtitleView;

    public MessageCenterItemHolder(View itemView) {
        super(itemView);
    }
}
