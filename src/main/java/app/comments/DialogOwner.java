package app.comments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import item.GalleryItem;

import one.furaffnoc.android.R;

/**
 * One row of a submission's comment list: the comment it shows and the fragment whose dialogs its
 * actions open (app.dialog.ActionClickListener reads both).
 */
public final class DialogOwner extends RecyclerView.ViewHolder {
    public final Fragment fragment;
    public GalleryItem item;

    public final ImageView avatarView;
    public final TextView usernameView;
    public final TextView dateView;
    public final TextView textView;
    public final View hideButton;

    public DialogOwner(View row, Fragment fragment) {
        super(row);
        this.fragment = fragment;
        this.avatarView = row.findViewById(R.id.comment_avatar);
        this.usernameView = row.findViewById(R.id.comment_username);
        this.dateView = row.findViewById(R.id.comment_date);
        this.textView = row.findViewById(R.id.comment_text);
        this.hideButton = row.findViewById(R.id.comment_hide);
    }
}
