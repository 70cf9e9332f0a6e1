package comments;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.comments.DialogOwner;
import app.dialog.ActionClickListener;

import item.GalleryItem;

import one.furaffnoc.android.R;

/**
 * The rows of a submission's comments. A row is indented by its depth; the avatar opens the
 * author, the row opens the comment (to read and reply), and the hide button, shown only on
 * comments the user may hide, asks to hide it.
 */
public final class CommentsAdapter extends RecyclerView.Adapter<DialogOwner> {
    /** Indentation per nesting level below the top, in dp. */
    public static final int INDENT_DP = 16;

    public final ArrayList<GalleryItem> comments;
    public final Fragment fragment;

    public CommentsAdapter(ArrayList<GalleryItem> comments, Fragment fragment) {
        this.comments = comments;
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        return comments == null ? 0 : comments.size();
    }

    @NonNull
    @Override
    public DialogOwner onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_comment, parent, false);
        return new DialogOwner(row, fragment);
    }

    @Override
    public void onBindViewHolder(@NonNull DialogOwner holder, int position) {
        // The parser keeps a comment's fields in GalleryItem: rating is the user name, creatorName
        // the avatar, creatorUrl the date, authorUrl the text (HTML), height the depth (1 at the
        // top) and width the hide link.
        GalleryItem item = comments.get(position);
        holder.item = item;
        holder.usernameView.setText(item.rating);
        holder.dateView.setText(item.creatorUrl);
        holder.textView.setText(item.authorUrl == null ? "" : Html.fromHtml(item.authorUrl));

        float density = holder.itemView.getResources().getDisplayMetrics().density;
        int indent = Math.round(Math.max(0, item.height - 1) * INDENT_DP * density);
        holder.itemView.setPaddingRelative(indent, holder.itemView.getPaddingTop(),
                holder.itemView.getPaddingEnd(), holder.itemView.getPaddingBottom());

        Glide.with(fragment)
                .load(item.creatorName == null ? null : okhttp3.q_2.t(fragment.requireContext(), item.creatorName))
                .placeholder(R.drawable.ic_avatar)
                .circleCrop()
                .into(holder.avatarView);

        holder.avatarView.setOnClickListener(item.authorName == null ? null : new ActionClickListener(holder, 0));
        holder.itemView.setOnClickListener(new ActionClickListener(holder, 2));
        holder.hideButton.setVisibility(item.width == null ? View.GONE : View.VISIBLE);
        holder.hideButton.setOnClickListener(item.width == null ? null : new ActionClickListener(holder, 1));
    }
}
