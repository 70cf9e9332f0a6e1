package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.dialog.MultiActionClickListener;
import app.users.WatchedUser;
import app.watched.WatchedHolder;
import app.watchers.WatcherHolder;

import core.AppServices;

import okhttp3.q_2;

import one.furaffnoc.android.R;
import one.furaffnoc.android.activity.drawer.DrawerActivity;

/**
 * The users of a watch list in a grid: avatar and name, a tap opens the user's page. Type 0 is
 * the watched list (WatchedHolder rows), type 1 the watchers list (WatcherHolder rows). items is
 * the screen's list itself, which the load tasks fill.
 */
public final class UserListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList items;
    public final Context context;
    public final int type;

    public UserListAdapter(ArrayList items, DrawerActivity activity, int type) {
        this.items = items;
        this.type = type;
        this.context = new WeakReference<>(activity).get().getApplicationContext();
    }

    /** Empties the list (before a reload from the first page) and shows it empty. */
    public void clear() {
        this.items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Theme 0 is the light theme, as for the screens' own layouts.
        int layout = AppServices.themesService.preferences.getThemeIndex() == 0
                ? R.layout.item_watch_user_light : R.layout.item_watch_user;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        if (this.type == 0) {
            WatchedHolder holder = new WatchedHolder(view);
            holder.avatarView = view.findViewById(R.id.watch_user_avatar);
            holder.nameView = view.findViewById(R.id.watch_user_name);
            view.setOnClickListener(new MultiActionClickListener(holder));
            return holder;
        }
        WatcherHolder holder = new WatcherHolder(view);
        holder.avatarView = view.findViewById(R.id.watch_user_avatar);
        holder.nameView = view.findViewById(R.id.watch_user_name);
        view.setOnClickListener(new MultiActionClickListener(holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WatchedUser user = (WatchedUser) this.items.get(position);
        ImageView avatarView;
        TextView nameView;
        if (holder instanceof WatchedHolder) {
            ((WatchedHolder) holder).user = user;
            avatarView = ((WatchedHolder) holder).avatarView;
            nameView = ((WatchedHolder) holder).nameView;
        } else {
            ((WatcherHolder) holder).user = user;
            avatarView = ((WatcherHolder) holder).avatarView;
            nameView = ((WatcherHolder) holder).nameView;
        }
        nameView.setText(user.name);
        Glide.with(this.context)
                .load(q_2.t(this.context, user.avatar))
                .placeholder(AppServices.themesService.getPlaceholderRes())
                .into(avatarView);
    }
}
