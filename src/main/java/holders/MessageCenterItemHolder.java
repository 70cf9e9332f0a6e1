package holders;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.records.ParcelableSevenStringRecord;

import one.furaffnoc.android.activity.drawer.fragment.messagecenter.MessageCenterFragment;

import ui.comments.CommentsFragment;

/**
 * One row of the message center's comments tab: the comment's checkbox, the journal's or
 * submission's title, the commenter and the date. payload is the tab and fragment the message
 * center holding the selection; JournalAdapter sets the views when it creates the row and record
 * when it binds it.
 */
public final class MessageCenterItemHolder extends RecyclerView.ViewHolder {
    public CommentsFragment payload;
    public MessageCenterFragment fragment;
    public ParcelableSevenStringRecord record;
    public CheckBox checkBox;
    public TextView titleView;
    public TextView dateView;
    public TextView bodyView;

    public MessageCenterItemHolder(View itemView) {
        super(itemView);
    }
}
