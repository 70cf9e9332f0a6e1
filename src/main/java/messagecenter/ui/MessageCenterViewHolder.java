/*
 * Holds the views and related objects for one message-center row. The constructor only passes the
 * row view to RecyclerView.ViewHolder, so every field stays null until code outside this class
 * assigns it.
 */
package messagecenter.ui;

import app.model.records.ParcelableSixStringRecord;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.favorites3.FavoritesFragment2;

import one.furaffnoc.android.activity.drawer.fragment.messagecenter.MessageCenterFragment;

public final class MessageCenterViewHolder extends RecyclerView.ViewHolder {

    
    public MessageCenterFragment fragment;
    
    public FavoritesFragment2 message;
    
    public CheckBox checkBox;
    
    public TextView titleView;
    
    public TextView dateView;
    
    public TextView bodyView;
    
    public ParcelableSixStringRecord formatter;
    
    public MessageCenterViewHolder(View root) {
        super(root);
    }
}
