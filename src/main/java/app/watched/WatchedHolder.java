package app.watched;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.users.WatchedUser;

/**
 * A row of the watched list: the user's avatar and name. A tap opens the user's page
 * (MultiActionClickListener).
 */
public final class WatchedHolder extends RecyclerView.ViewHolder {
    public ImageView avatarView;
    public TextView nameView;
    public WatchedUser user;

    public WatchedHolder(View itemView) {
        super(itemView);
    }
}
