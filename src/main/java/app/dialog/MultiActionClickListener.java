/*
 * Handles taps for seven kinds of screen objects, each set by its own constructor, and dispatches
 * on kind in onClick. The comment dialog kind validates the reply text, sends it through the
 * parent ViewFragment and then closes. The keyword, watched and watcher holder kinds open search
 * or author pages through the shared navigation helper. The two list kinds reset their paging
 * state and start a reload task. The start-activity kind starts a BackgroundTask.
 */
package app.dialog;

import ui.keywords.KeywordsFragment;
import watchers.task.WatchersLoadTask;
import userlist.WatchedState;
import keywords.KeywordViewHolder;
import core.AppServices;
import app.task.BackgroundTask;
import app.users.WatchedUser;
import checks.Preconditions;
import viewmodel.CommentViewModel;
import app.watched.WatchedHolder;
import app.watchers.WatcherHolder;

import watchedtask.WatchedTask;

import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import item.GalleryItem;

import navigation.NavigationHelper;

import one.furaffnoc.android.activity.drawer.fragment.view.ViewFragment;
import one.furaffnoc.android.activity.drawer.fragment.view.fragment.comments.dialog.CommentDetailDialogFragment;
import one.furaffnoc.android.activity.drawer.fragment.watched.WatchedFragment;
import one.furaffnoc.android.activity.drawer.fragment.watchers.WatchersFragment;
import one.furaffnoc.android.activity.start.StartActivity;

public final class MultiActionClickListener implements View.OnClickListener {
    /**
     * onClick casts this back to the type implied by kind, so the two must match or a
     * ClassCastException follows.
     */
    public final Object target;
    public final int kind;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                CommentDetailDialogFragment s = (CommentDetailDialogFragment) target;
                EditText text = s.editText;
                if (text == null) {
                    Preconditions.throwNotInitialized("editText");
                    throw null;
                }
                CharSequence input = text.getText();
                // Empty input shows a short toast from a string resource and sends nothing.
                if (input.length() == 0) {
                    Toast.makeText(s.requireContext().getApplicationContext(),
                            s.requireContext().getApplicationContext().getString(2131951908), Toast.LENGTH_SHORT).show();
                } else {
                    // The comments tab's parent must be a ViewFragment, or the cast throws.
                    ViewFragment fragment = (ViewFragment) s.requireParentFragment().getParentFragment();
                    Preconditions.checkNotNull(fragment);
                    GalleryItem comment = s.comment;
                    Preconditions.checkNotNull(comment);
                    // The replied-to comment's imageUrl is used as the id passed with the literal
                    // "replyto" to sendComment.
                    String commentId = comment.imageUrl;
                    EditText replyText = s.editText;
                    if (replyText == null) {
                        Preconditions.throwNotInitialized("editText");
                        throw null;
                    }
                    String message = replyText.getText().toString();
                    // The source comes from the parent ViewFragment's viewData, not from the
                    // dialog.
                    String viewSrc = fragment.viewData.viewSrc;
                    fragment.sendComment(viewSrc, "replyto", commentId, message);
                    ((CommentViewModel) s.getViewModel()).setText("");
                    s.dismiss();
                }
                break;
            }
            case 1: {
                KeywordViewHolder s = (KeywordViewHolder) target;
                // The query is the row text with "@keywords " in front, so row text cats gives
                // "@keywords cats".
                String query = "@keywords " + s.textView.getText();
                KeywordsFragment fragment = s.fragment;
                // Nothing happens when the holder has no fragment or that fragment's context is
                // null; the query is built but not used.
                if (fragment == null || fragment.mContext == null) {
                    break;
                }
                NavigationHelper helper = AppServices.switchFragmentServiceNew;
                if (helper == null) {
                    Preconditions.throwNotInitialized("switchFragmentServiceNew");
                    throw null;
                }
                helper.openSearch(query, false);
                break;
            }
            case 2: {
                String[] params = new String[1];
                WatchedFragment s = (WatchedFragment) target;
                // Refresh: the list is emptied and the state gets page 2 and a fresh items list
                // before the load is started.
                s.adapter.clear();
                WatchedState state = s.state;
                state.page = 2;
                state.items = new ArrayList<>();
                // The task receives the state's source as its only parameter, with 1 as its second
                // constructor argument.
                AsyncTask task = new WatchedTask(s, 1);
                params[0] = state.source;
                task.execute(params);
                break;
            }
            case 3: {
                // Same action as kind 5, reached from a WatchedHolder: the user's url and name go
                // to openAuthor.
                WatchedHolder s = (WatchedHolder) target;
                NavigationHelper helper = AppServices.switchFragmentServiceNew;
                if (helper == null) {
                    Preconditions.throwNotInitialized("switchFragmentServiceNew");
                    throw null;
                }
                WatchedUser user = s.user;
                helper.openAuthor(user.url, user.name, false);
                break;
            }
            case 4: {
                String[] params = new String[1];
                // The watchers list mirrors kind 2, using WatchersLoadTask in place of
                // WatchedTask.
                WatchersFragment s = (WatchersFragment) target;
                s.adapter.clear();
                WatchedState state = s.state;
                state.page = 2;
                state.items = new ArrayList<>();
                AsyncTask task = new WatchersLoadTask(s, 1);
                params[0] = state.source;
                task.execute(params);
                break;
            }
            case 5: {
                WatcherHolder s = (WatcherHolder) target;
                NavigationHelper helper = AppServices.switchFragmentServiceNew;
                if (helper == null) {
                    Preconditions.throwNotInitialized("switchFragmentServiceNew");
                    throw null;
                }
                WatchedUser user = s.user;
                helper.openAuthor(user.url, user.name, false);
                break;
            }
            default: {
                // Kind 6 and any other kind value land here and cast target to StartActivity.
                StartActivity s = (StartActivity) target;
                // Runs the start check again.
                new BackgroundTask(s).execute();
                break;
            }
        }
    }

    /**
     * kind per constructor: 1 keyword row, 3 watched holder, 5 watcher holder, 0 comment dialog,
     * 2 watched list, 4 watchers list, 6 start activity.
     */
    public MultiActionClickListener(KeywordViewHolder owner) {
        // Each constructor fixes its own distinct kind and stores its argument as target.
        this.kind = 1;
        this.target = new WeakReference<>(owner).get();
    }

    public MultiActionClickListener(WatchedHolder owner) {
        this.kind = 3;
        this.target = new WeakReference<>(owner).get();
    }

    public MultiActionClickListener(WatcherHolder owner) {
        this.kind = 5;
        this.target = new WeakReference<>(owner).get();
    }

    public MultiActionClickListener(CommentDetailDialogFragment dialog) {
        this.kind = 0;
        this.target = new WeakReference<>(dialog).get();
    }

    public MultiActionClickListener(WatchedFragment fragment) {
        this.kind = 2;
        this.target = new WeakReference<>(fragment).get();
    }

    public MultiActionClickListener(WatchersFragment fragment) {
        this.kind = 4;
        this.target = new WeakReference<>(fragment).get();
    }

    public MultiActionClickListener(StartActivity activity) {
        this.kind = 6;
        this.target = new WeakReference<>(activity).get();
    }
}
