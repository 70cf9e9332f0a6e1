package app.watchers;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.users.WatchedUser;

/**
 * A row of the watchers list: the user's avatar and name. A tap opens the user's page
 * (MultiActionClickListener).
 */
public final class WatcherHolder extends RecyclerView.ViewHolder {
    public ImageView avatarView;
    public TextView nameView;
    public WatchedUser user;

    public WatcherHolder(View itemView) {
        super(itemView);
    }
}
