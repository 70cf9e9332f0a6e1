package comments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.clans.fab.FloatingActionButton;

import java.util.ArrayList;

import app.clicks.ClickHandler;

import core.AppServices;

import item.GalleryItem;

import one.furaffnoc.android.R;

/**
 * The comments tab of the view screen: the page's comments (the "comments" argument), scrolled to
 * the "comment_id" one when given, and a button that opens the comment dialog. The dialogs find
 * the view screen as this tab's parent fragment.
 */
public class CommentsFragment extends Fragment {
    public ArrayList<GalleryItem> comments;
    public String commentId;
    public RecyclerView recyclerView;
    public TextView emptyView;
    public CommentsAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = requireArguments();
        this.comments = args.getParcelableArrayList("comments");
        this.commentId = args.getString("comment_id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppServices.analiticService.trackScreen("view_comments");
        // Theme 0 (the light theme) picks the light layout
        return inflater.inflate(AppServices.themesService.preferences.getThemeIndex() == 0
                ? R.layout.fragment_view_comments_light : R.layout.fragment_view_comments, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.recyclerView = view.findViewById(R.id.comments_list);
        this.emptyView = view.findViewById(R.id.comments_empty);
        this.adapter = new CommentsAdapter(this.comments, this);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        this.recyclerView.setAdapter(this.adapter);

        FloatingActionButton addComment = view.findViewById(R.id.comments_add);
        addComment.setOnClickListener(new ClickHandler(this));

        boolean empty = this.comments == null || this.comments.isEmpty();
        this.recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        this.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        scrollToComment();
    }

    /** Shows the comment the screen was opened for, when it is on the page. */
    public final void scrollToComment() {
        if (this.commentId == null || this.comments == null) {
            return;
        }
        // The anchor may come as "cid:1234"; the list keeps the number only.
        String id = this.commentId.substring(this.commentId.lastIndexOf(':') + 1);
        for (int i = 0; i < this.comments.size(); i++) {
            if (id.equals(this.comments.get(i).imageUrl)) {
                this.recyclerView.scrollToPosition(i);
                return;
            }
        }
    }

    @Override
    public void onDestroyView() {
        this.recyclerView = null;
        this.emptyView = null;
        this.adapter = null;
        super.onDestroyView();
    }
}
