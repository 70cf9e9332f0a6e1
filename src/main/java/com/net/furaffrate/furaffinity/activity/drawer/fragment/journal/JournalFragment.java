/*
 * Shows one journal page with its title, author, date, HTML description and comments, plus a
 * comment box and share and copy menu actions. J stores the "journal_src" argument and an optional
 * "comment_id" in a JournalModel that outlives the view. onViewCreated binds the widgets and then
 * either starts LoadJournalTask or, when a view is rebuilt and data is already loaded, redraws
 * from the model. showJournal copies loaded details into the model and renders them, showLoadError
 * offers a retry snackbar, and sendComment starts SendCommentTask. viewDestroyed records that a
 * view was torn down; renderJournal reads it to skip scrolling to the target comment on a redraw.
 */
package com.net.furaffrate.furaffinity.activity.drawer.fragment.journal;

import aj.NullGuard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import bb.JournalEvent;

import ch.ThemeService;

import com.google.android.material.snackbar.Snackbar;
import com.net.furaffrate.furaffinity.R;
import com.net.furaffrate.furaffinity.activity.drawer.DrawerActivity;

import d.AppActionBar;

import g7.AppServices;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import mg.DisplayDimens;
import mg.LinkUtils;
import mg.SnackbarUtils;

import pk.AnalyticsHelper;

import s1.SwitchFragmentService;

import sa.JournalModel;

import ta.CommentsAdapter;

import u8.ImageLoader;

import ug.AnalyticsService;
import ug.AppPreferences;
import ug.CrashReporter;
import ug.SwitchActivityService;

import wa.AuthorClickListener;
import wa.CommentWriteListener;
import wa.RefreshListener;
import wa.SnackbarActionListener;

import wg.ProfilePreferences;

import xa.LoadJournalTask;
import xa.SendCommentTask;

import za.Comment;
import za.JournalDetails;

public class JournalFragment
extends Fragment {
    public DrawerActivity activity;
    /**
     * Application context, used for toasts and string lookups, so those calls do not go through
     * the activity field that O clears.
     */
    public Context context;
    /**
     * Kept for the fragment's whole life, holding src, commentId and the last loaded details
     * across view rebuilds.
     */
    public JournalModel journal = new JournalModel();
    public ProfilePreferences userSession;
    public ThemeService themeService;
    public SwitchActivityService switchActivityService;
    /**
     * Starts false and is only ever set to TRUE, in N; once a view has been torn down it stays
     * true.
     */
    public Boolean viewDestroyed = Boolean.FALSE;
    public Toolbar toolbar;
    public AppActionBar actionBar;
    public ProgressBar progressBar;
    public SwipeRefreshLayout swipeRefresh;
    public TextView titleView;
    public TextView authorView;
    public TextView whenView;
    public TextView commentsCountView;
    public TextView descriptionView;
    public TextView commentsEmptyView;
    public RecyclerView commentsRecycler;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (DrawerActivity) new WeakReference<>((DrawerActivity) this.u()).get();
        // Reads the application context straight after the cast, so the host must be a
        // DrawerActivity at attach time.
        this.context = this.activity.getApplicationContext();
        ThemeService themeService = AppServices.themesService;
        if (themeService == null) {
            NullGuard.throwUninitialized("themesService");
            throw null;
        }
        this.themeService = themeService;
        AppPreferences preferences = AppServices.sharedPreferencesServices;
        if (preferences == null) {
            NullGuard.throwUninitialized("sharedPreferencesServices");
            throw null;
        }
        // The profile preferences supply the avatar URL shown beside the comment box.
        this.userSession = preferences.profile;
        SwitchActivityService switchActivityService = AppServices.switchActivityService;
        if (switchActivityService == null) {
            NullGuard.throwUninitialized("switchActivityService");
            throw null;
        }
        this.switchActivityService = switchActivityService;
    }

    @Override
    public final void J(Bundle bundle) {
        super.J(bundle);
        this.j0();
        BaseBundle arguments = this.u;
        this.journal.src = arguments.getString("journal_src");
        // Optional: without it commentId stays null, and since String.equals(null) is false no
        // comment is scrolled to.
        if (arguments.containsKey("comment_id")) {
            this.journal.commentId = arguments.getString("comment_id");
        }
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        Integer theme = this.themeService.preferences.getThemeId();
        // Dark is the default, so a null theme id keeps the dark menu as well.
        int menuRes = R.menu.journal_page_menu_theme_dark;
        // Theme 0 selects the light menu, anything else stays dark
        if (theme == null || theme.intValue() != 0) {
            if (theme != null) {
                theme.intValue();
            }
        } else {
            menuRes = R.menu.journal_page_menu_theme_light;
        }
        menuInflater.inflate(menuRes, menu);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Unlike the plain event helpers, this event carries the journal src as a parameter under
        // "journalSrc".
        HashMap<String, String> params = new HashMap<>();
        params.put("journalSrc", this.journal.src);
        AnalyticsService analyticsService = AppServices.analiticService;
        if (analyticsService == null) {
            NullGuard.throwUninitialized("analiticService");
            throw null;
        }
        analyticsService.logEvent("journal", params);
        if (AppServices.crashlyticsService == null) {
            NullGuard.throwUninitialized("crashlyticsService");
            throw null;
        }
        CrashReporter.log("Journal: view created - " + this.journal.src);
        Integer theme = this.themeService.preferences.getThemeId();
        int layout = R.layout.fragment_journal_main_theme_dark;
        // Theme 0 gives the light layout; 1, any other value or null stays dark.
        if (theme == null || theme.intValue() != 0) {
            if (theme != null) {
                theme.intValue();
            }
        } else {
            layout = R.layout.fragment_journal_main_theme_light;
        }
        return layoutInflater.inflate(layout, viewGroup, false);
    }

    @Override
    public final void N() {
        // Set before the views are dropped, so the next onViewCreated knows a previous view
        // existed.
        this.viewDestroyed = Boolean.TRUE;
        // The activity's toolbar is detached before the local references are cleared.
        this.activity.setToolbar(null);
        this.toolbar = null;
        this.actionBar = null;
        this.progressBar = null;
        this.swipeRefresh = null;
        this.titleView = null;
        this.authorView = null;
        this.whenView = null;
        this.commentsCountView = null;
        this.descriptionView = null;
        this.commentsEmptyView = null;
        this.commentsRecycler = null;
        this.T = true;
    }

    @Override
    public final void O() {
        this.activity = null;
        this.T = true;
    }

    @Override
    public final boolean R(MenuItem item) {
        int itemId = item.getItemId();
        // Back navigation goes through the fragment switching service, not the activity.
        if (itemId == android.R.id.home) {
            SwitchFragmentService switchFragmentService = AppServices.switchFragmentServiceNew;
            if (switchFragmentService == null) {
                NullGuard.throwUninitialized("switchFragmentServiceNew");
                throw null;
            }
            switchFragmentService.goBack();
        } else if (itemId == R.id.action_journal_page_share) {
            // Share and copy run only while attached; when activity is null they do nothing.
            if (this.activity != null) {
                AnalyticsService analyticsService = AppServices.analiticService;
                if (analyticsService == null) {
                    NullGuard.throwUninitialized("analiticService");
                    throw null;
                }
                AnalyticsHelper.logEvent(analyticsService, "journal_share_link");
                this.switchActivityService.shareLink(this.journal.src);
            }
        } else if (itemId == R.id.action_journal_page_clipboard) {
            String link = this.journal.src;
            if (this.activity != null) {
                AnalyticsService analyticsService = AppServices.analiticService;
                if (analyticsService == null) {
                    NullGuard.throwUninitialized("analiticService");
                    throw null;
                }
                AnalyticsHelper.logEvent(analyticsService, "journal_copy_in_clipboard");
                ((ClipboardManager) this.activity.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText(link, link));
                Context context = this.context;
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(context, context.getString(R.string.i18n_toast_journal_link_copied), 0).show();
            }
        }
        // Returns false for every item, including the ones handled above.
        return false;
    }

    @Override
    public final void W() {
        this.T = true;
        // Unlike the other callbacks this does not null-check activity.
        this.activity.onFragmentResumed();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Toolbar toolbar = this.toolbar = (Toolbar) view.findViewById(R.id.act_journal_toolbar);
        // setToolbar runs before getAppActionBar, and the bar that comes back may be null, which
        // is checked.
        this.activity.setToolbar(toolbar);
        AppActionBar actionBar = this.activity.getAppActionBar();
        this.actionBar = actionBar;
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            this.actionBar.show();
        }
        this.progressBar = (ProgressBar) view.findViewById(R.id.act_journal_progress_hide_swipe);
        (this.swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.act_journal_swipeRefreshLayout))
                .setOnRefreshListener(new RefreshListener(this));
        this.swipeRefresh.setNestedScrollingEnabled(true);
        SwipeRefreshLayout swipeRefresh = this.swipeRefresh;
        this.titleView = (TextView) androidx.activity.result.a.f(DisplayDimens.DEFAULT, swipeRefresh, view,
                R.id.act_journal_page_title);
        (this.authorView = (TextView) view.findViewById(R.id.act_journal_page_author))
                .setOnClickListener(new AuthorClickListener(this));
        this.whenView = (TextView) view.findViewById(R.id.act_journal_page_when);
        this.commentsCountView = (TextView) view.findViewById(R.id.act_journal_page_comments_count);
        this.descriptionView = (TextView) view.findViewById(R.id.act_journal_page_description);
        RecyclerView commentsRecycler = this.commentsRecycler = (RecyclerView) view.findViewById(R.id.act_journal_page_comments_recycler);
        this.activity.getApplicationContext();
        commentsRecycler.setLayoutManager(new LinearLayoutManager(1));
        this.commentsRecycler.setHasFixedSize(true);
        this.commentsEmptyView = (TextView) view.findViewById(R.id.act_journal_page_comments_nothing);
        AppCompatImageView avatarView = (AppCompatImageView) view.findViewById(R.id.act_journal_page_comment_avatar);
        // Shows the signed-in profile's avatar, cropped to a circle, with a placeholder until the
        // image arrives.
        ImageLoader.with(this.activity.getApplicationContext()).load(this.userSession.getAvatarUrl())
                .placeholder(R.drawable.useravatarplaceholder).circleCrop().into(avatarView);
        ((AppCompatTextView) view.findViewById(R.id.act_journal_page_comment_write))
                .setOnClickListener(new CommentWriteListener(this));
        // A recreated view reuses the already loaded journal instead of fetching it again
        if (this.viewDestroyed && this.journal.commentsCount != null) {
            this.renderJournal();
        } else {
            // This branch runs on first creation, and also on a rebuild where no load had finished
            // yet (commentsCount still null).
            String src = this.journal.src;
            new LoadJournalTask(this).execute(new String[]{src});
        }
    }

    public final void showJournal(JournalEvent event) {
        // A null toolbar means N has run, so results that arrive after teardown or detach are
        // ignored.
        if (this.activity != null && this.toolbar != null) {
            JournalModel journal = this.journal;
            JournalDetails details = event.details;
            journal.title = details.title;
            journal.author = details.author;
            journal.authorSrc = details.authorSrc;
            journal.date = details.date;
            // Once commentsCount is non-null, a rebuilt view redraws from the model instead of
            // reloading.
            journal.commentsCount = details.commentsCount;
            journal.description = details.description;
            journal.comments = details.comments;
            this.renderJournal();
            DrawerActivity activity = this.activity;
            if (activity != null) {
                // The activity is told only after rendering succeeds.
                activity.onContentLoaded();
            }
        }
    }

    public final void showLoadError() {
        Toolbar toolbar = this.toolbar;
        if (toolbar != null) {
            // Duration -2 is Snackbar.LENGTH_INDEFINITE, so the bar stays anchored on the toolbar
            // until its retry action or a dismissal.
            Snackbar snackbar = Snackbar.make(toolbar,
                    this.context.getResources().getString(R.string.i18n_snake_some_error), -2);
            snackbar.setAction(this.context.getResources().getString(R.string.i18n_snake_action_renew),
                    new SnackbarActionListener(this));
            DrawerActivity activity = this.activity;
            if (activity != null) {
                // The snackbar is styled and shown only while an activity is attached.
                SnackbarUtils.applyStyle(activity, snackbar);
                snackbar.k();
            }
        }
    }

    public final void sendComment(String url, String parentId, String formKey, String message) {
        AnalyticsService analyticsService = AppServices.analiticService;
        if (analyticsService == null) {
            NullGuard.throwUninitialized("analiticService");
            throw null;
        }
        AnalyticsHelper.logEvent(analyticsService, "view_send_comment");
        Context context = this.context;
        // Duration 1 is Toast.LENGTH_LONG.
        Toast.makeText(context, context.getString(R.string.i18n_toast_comment_sending), 1).show();
        // The task receives five strings in a fixed order: url, the constant "0", parentId,
        // formKey and message.
        new SendCommentTask(this).execute(new String[]{url, "0", parentId, formKey, message});
    }

    public final void renderJournal() {
        // Requires activity, every bound view and a non-null commentsCount, because that value is
        // unboxed below.
        this.activity.setTitle(this.journal.title);
        this.titleView.setText(this.journal.title);
        this.authorView.setText(this.journal.author);
        this.whenView.setText(this.journal.date);
        this.commentsCountView.setText(String.valueOf(this.journal.commentsCount));
        // The description is parsed as HTML, and LinkUtils then makes the links in it tappable.
        this.descriptionView.setText(Html.fromHtml(this.journal.description));
        LinkUtils.makeLinksClickable(this.descriptionView);
        this.commentsRecycler.setAdapter(new CommentsAdapter(this.journal.comments, this));
        if (!this.viewDestroyed) {
            // Scroll to the comment passed in the arguments, if it is present
            Integer position = 0;
            ArrayList<Comment> comments = this.journal.comments;
            Integer targetPosition = null;
            if (comments != null) {
                for (Comment comment : comments) {
                    if (comment.id.equals(this.journal.commentId)) {
                        targetPosition = position;
                    }
                    position = position.intValue() + 1;
                }
            }
            if (targetPosition != null) {
                this.commentsRecycler.c0(targetPosition);
                this.commentsRecycler.requestFocus();
            }
        }
        // With 50 comments or fewer the list wraps its content (-2 is WRAP_CONTENT) and stops
        // nested scrolling, so it scrolls with the page. At 51 or more it keeps its own height and
        // scrolling.
        if (this.journal.commentsCount.intValue() <= 50) {
            this.commentsRecycler.setNestedScrollingEnabled(false);
            this.commentsRecycler.getLayoutParams().height = -2;
            this.commentsRecycler.requestLayout();
        }
        ArrayList<Comment> comments = this.journal.comments;
        // Both a null list and an empty list show the "nothing" text; 8 is GONE and 0 is VISIBLE.
        if (comments != null && comments.size() >= 1) {
            this.commentsEmptyView.setVisibility(8);
            this.commentsRecycler.setVisibility(0);
        } else {
            this.commentsRecycler.setVisibility(8);
            this.commentsEmptyView.setVisibility(0);
        }
        // Swaps the progress bar for the content only while a view is bound.
        if (this.toolbar != null) {
            this.progressBar.setVisibility(8);
            this.swipeRefresh.setVisibility(0);
        }
    }
}
