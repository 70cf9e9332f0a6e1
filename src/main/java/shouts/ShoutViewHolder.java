package shouts;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.entries.ParcelableFiveStringRecord;

/**
 * One shout of a user page's shouts tab: the author's avatar and name, the text and the time.
 * MultiTypeAdapter fills the views when it creates the row and item when it binds it.
 */
public final class ShoutViewHolder extends RecyclerView.ViewHolder {
    public ParcelableFiveStringRecord item;
    public Context context;
    public ImageView avatarView;
    public TextView titleView;
    public TextView bodyView;
    public TextView timeView;

    public ShoutViewHolder(View itemView) {
        super(itemView);
    }
}
