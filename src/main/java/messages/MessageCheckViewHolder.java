package messages;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.records.ParcelableSixStringEntry;

import journal.JournalsFragment2;

import one.furaffnoc.android.activity.drawer.fragment.messagecenter.MessageCenterFragment;

/**
 * One row of the message center's journals tab: the checkbox, the journal's title, its author
 * and the date. host is the tab and fragment the message center holding the selection;
 * JournalAdapter sets the views when it creates the row and record when it binds it.
 */
public final class MessageCheckViewHolder extends RecyclerView.ViewHolder {
    public JournalsFragment2 host;
    public MessageCenterFragment fragment;
    public ParcelableSixStringEntry record;
    public CheckBox checkBox;
    public TextView titleView;
    public TextView dateView;
    public TextView bodyView;

    public MessageCheckViewHolder(View itemView) {
        super(itemView);
    }
}
