/*
 * Shows one journal entry: its title, author, date, comment count, HTML body and comment list. The
 * entry's src and an optional comment_id come from the arguments. journalData keeps all of this
 * across view recreation, and loaded decides whether onViewCreated re-renders that data or starts
 * a JournalRequestTask fetch for src. onJournalLoaded copies a FetchResult into journalData and
 * renders it. sendComment starts the same task type in another mode. The options menu handles up
 * navigation, copying src and sharing src. View fields are null between onDestroyView and the next
 * onViewCreated, and the methods that render check toolbar or rely on that order.
 */
package one.furaffnoc.android.activity.drawer.fragment.journal;

import com.google.android.material.snackbar.Snackbar;

import app.prefs.AppPreferences;

import themes.ThemeService;

import core.AppServices;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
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

import com.bumptech.glide.Glide;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import model.JournalData;

import okhttp3.q_2;

import one.furaffnoc.android.activity.drawer.DrawerActivity;
import one.furaffnoc.android.common.services.AnalyticsService;
import one.furaffnoc.android.common.services.Logger;
import one.furaffnoc.android.common.services.SharedPreferencesServices;
import checks.Preconditions;

import glide.options.GlideRequestBuilder;
import glide.options.GlideRequestManager;

import state.JournalState;

import switching.ActivityContext;

import analytics.AnalyticsLogger;

import app.ui.listeners.FragmentHolder;

import androidx.appcompat.app.ActionBar;

import navigation.NavigationHelper;

import app.adapter2.JournalAdapter;

import app.journal.JournalRequestTask;

import parcel2.ParcelableInfo;

import result.FetchResult;

import clicks.JournalClickListener;

public class JournalFragment extends Fragment {

    public DrawerActivity drawerActivity;
    public Context context;
    public Toolbar toolbar;
    public ActionBar actionBar;
    public ProgressBar progressBar;
    public SwipeRefreshLayout refreshLayout;
    public TextView titleView;
    public TextView authorView;
    public TextView dateView;
    public TextView likesView;
    public TextView bodyView;
    public TextView emptyView;
    public RecyclerView commentsView;
    public ThemeService themesService;
    public AppPreferences currentUser;
    public ActivityContext switchActivityService;

    /**
     * Starts false. onDestroyView sets it from whether commentCount has been filled.
     */
    public Boolean loaded;
    /**
     * Created once in the constructor, so fetched data outlives the fragment's views.
     * onDestroyView uses its commentCount to mark the data as already loaded.
     */
    public final JournalState journalData;

    public JournalFragment() {
        this.journalData = new JournalState();
        this.loaded = false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // invoked.
        setHasOptionsMenu(true);

        // requireArguments throws IllegalStateException when the fragment has no arguments. src is
        // null if the "journal_src" key is absent.
        Bundle args = requireArguments();

        this.journalData.src = args.getString("journal_src");

        // commentId is written only when the key is present. Otherwise it keeps whatever
        // JournalState starts with.
        if(args.containsKey("comment_id")){
            this.journalData.commentId = args.getString("comment_id");
        }
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // As with the layout, theme index 0 picks one menu resource and any other index picks the
        // other.
        menuInflater.inflate(
                themesService.preferences.getThemeIndex().intValue() == 0 ? 2131623946 : 2131623945,
                menu
        );
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home: {
                NavigationHelper navigationHelper = AppServices.switchFragmentServiceNew;
                if (navigationHelper == null) {
                    Preconditions.throwUninitialized("switchFragmentServiceNew");
                    throw null;
                }
                // Up navigation pops the back stack through the navigation helper rather than
                // finishing the activity.
                navigationHelper.popBackStack();
                break;
            }
            case 2131296708: {
                // The raw src string serves as both the clip label and the copied text.
                String copyText = (String) this.journalData.src;

                if (this.drawerActivity != null) {
                    AnalyticsService analyticsService = AppServices.analiticService;
                    if (analyticsService == null) {
                        Preconditions.throwUninitialized("analiticService");
                        throw null;
                    }
                    AnalyticsLogger.logView(analyticsService, "journal_copy_in_clipboard");

                    ClipboardManager clipboard = (ClipboardManager) this.drawerActivity.getSystemService(
                            Context.CLIPBOARD_SERVICE);

                    ClipData clip = ClipData.newPlainText(copyText, copyText);

                    clipboard.setPrimaryClip(clip);

                    // The toast uses the application context stored in onAttach, so it does not
                    // depend on the fragment's view.
                    Toast.makeText(
                            context,
                            context.getString(2131951912),
                            Toast.LENGTH_SHORT
                    ).show();
                }
                break;
            }
            case 2131296709: {

                if (this.drawerActivity != null) {

                    AnalyticsService analyticsService = AppServices.analiticService;
                    if (analyticsService == null) {
                        Preconditions.throwUninitialized("analiticService");
                        throw null;
                    }
                    AnalyticsLogger.logView(analyticsService, "journal_share_link");

                    // Sharing hands the same src string to the activity service.
                    switchActivityService.shareLink((String) this.journalData.src);
                }

                break;
            }
        }

        // false is returned for every item, handled or not, so the framework does not treat the
        // selection as consumed here.
        return false;
    }

    @androidx.annotation.Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater,
                             @androidx.annotation.Nullable ViewGroup container,
                             @androidx.annotation.Nullable Bundle savedInstanceState) {

        // The event carries the journal's src. It may be null if the argument was missing.
        HashMap<String, String> events = new HashMap<>();
        events.put("journalSrc", (String) this.journalData.src);

        AnalyticsService analyticsService = AppServices.analiticService;
        if (analyticsService == null) {
            Preconditions.throwUninitialized("analiticService");
            throw null;
        }
        analyticsService.logEvent("journal", events);
        if (AppServices.crashlyticsService == null) {
            Preconditions.throwUninitialized("crashlyticsService");
            throw null;
        }
        Logger.logMessage("Journal: view created - " + (String) this.journalData.src);

        return inflater.inflate(
                themesService.preferences.getThemeIndex().intValue() == 0 ? 2131492969 : 2131492968,
                container,
                false
        );
    }

    @Override
    public final void onDestroyView() {
        // Marks the data as loaded once a fetch has filled it. The next onViewCreated then renders
        // journalData instead of fetching it, and renderJournal no longer scrolls to commentId.
        this.loaded = this.journalData.commentCount != null;

        // The toolbar is released from the activity before the reference is dropped. This needs
        // drawerActivity, which onDetach clears only after this method has run.
        this.drawerActivity.setSupportActionBar(null);

        // Clearing the view references makes toolbar null. onJournalLoaded checks it to drop
        // results that arrive while no view exists.
        this.toolbar = null;
        this.actionBar = null;
        this.progressBar = null;
        this.refreshLayout = null;
        this.titleView = null;
        this.authorView = null;
        this.dateView = null;
        this.likesView = null;
        this.bodyView = null;
        this.emptyView = null;
        this.commentsView = null;
        super.onDestroyView();
    }

    @Override
    public final void onDetach() {
        this.drawerActivity = null;

        super.onDetach();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Resuming needs the activity attached, because the drawer's default item is selected on
        // every resume.
        this.drawerActivity.selectDefaultMenuItem();
    }

    @Override
    public final void onViewCreated(View view, @androidx.annotation.Nullable Bundle savedInstanceState) {
        this.toolbar = view.findViewById(2131296383);
        // The fragment's toolbar becomes the activity's action bar while the view exists.
        // onDestroyView resets it to null.
        this.drawerActivity.setSupportActionBar(this.toolbar);

        this.actionBar = this.drawerActivity.getSupportActionBar();

        if (this.actionBar != null) {
            this.actionBar.setDisplayHomeAsUpEnabled(true);
            this.actionBar.show();
        }

        this.progressBar = view.findViewById(2131296381);
        this.refreshLayout = view.findViewById(2131296382);
        // The refresh listener wraps this fragment, so a swipe is handled by code that can reach
        // the fragment's state.
        this.refreshLayout.setOnRefreshListener(new FragmentHolder(this));
        this.refreshLayout.setNestedScrollingEnabled(true);
        this.refreshLayout.setDistanceToTriggerSync(-1);
        this.titleView = view.findViewById(2131296379);
        this.authorView = view.findViewById(2131296368);

        // JournalClickListener is built with a mode number: 2 here for the author view, 0 for the
        // send button and 1 for the snackbar action. Each number selects the listener's behaviour.
        this.authorView.setOnClickListener(new JournalClickListener(this, 2));

        this.dateView = view.findViewById(2131296380);
        this.likesView = view.findViewById(2131296373);
        this.bodyView = view.findViewById(2131296377);
        this.commentsView = view.findViewById(2131296376);
        drawerActivity.getApplicationContext();
        // The layout manager uses the application context stored in onAttach.
        this.commentsView.setLayoutManager(new LinearLayoutManager(this.context));
        this.commentsView.setHasFixedSize(true);
        this.emptyView = view.findViewById(2131296375);

        AppCompatImageView userImage = view.findViewById(2131296371);

        // The avatar comes from the session store's getAvatar, passed through q_2.t. Loading
        // through the application context ties this request to the application's lifecycle rather
        // than this fragment's.
        GlideRequestBuilder request = ((GlideRequestManager) Glide.with(
                drawerActivity.getApplicationContext()
        )).load(q_2.t(
                this.requireContext(),
                this.currentUser.getAvatar()
        ));
        Preconditions.checkNotNull(request, "request");

        request
                .placeholder(2131231177).circleCrop()
                .into(userImage);

        AppCompatTextView sendComment = view.findViewById(2131296372);

        sendComment.setOnClickListener(new JournalClickListener(this, 0));

        // After a view is recreated with data already fetched, the stored journal is re-rendered
        // with no network call. Otherwise a mode 3 task is started with src as its only parameter.
        if (this.loaded) {
            this.renderJournal();
        } else {
            new JournalRequestTask(this, 3).execute(
                    new String[]{(String) this.journalData.src}
            );
        }
    }

    public final void onJournalLoaded(FetchResult fetchResult) {
        // A result that arrives after detach, or while no view exists, is dropped without touching
        // journalData. loaded then stays as it was, and the next onViewCreated fetches again.
        if (this.drawerActivity == null || this.toolbar == null) {
            return;
        }

        JournalData loadData = fetchResult.data;

        this.journalData.title = loadData.title; // title
        this.journalData.author = loadData.author; // author
        this.journalData.url = loadData.url; // author's user page
        this.journalData.date = loadData.date; // date
        // commentCount being non-null is what onDestroyView treats as "loaded". renderJournal also
        // unboxes it, so it must be set before rendering.
        this.journalData.commentCount = loadData.commentCount;
        this.journalData.body = loadData.content; // body
        this.journalData.comments = loadData.comments; // list of comments

        this.renderJournal();

        if (this.drawerActivity != null) {
            // Once the page is rendered, the activity refreshes its drawer counters.
            this.drawerActivity.updateDrawerCounts();
        }
    }

    public final void showUndoSnackbar() {
        if (toolbar != null) {
            String undoMsg = this.context.getResources().getString(2131951878);
            // A duration of -2 is Snackbar.LENGTH_INDEFINITE, so the snackbar stays until the user
            // dismisses it or taps the action. It is anchored to the toolbar, which must still
            // exist.
            Snackbar snackbar = Snackbar.make(toolbar, undoMsg, -2);
            String undoLabel = this.context.getResources().getString(2131951876);
            snackbar.setAction(undoLabel, new JournalClickListener(this, 1));

            if (this.drawerActivity != null) {
                kotlinx.coroutines.flow.internal.b_2.a(this.drawerActivity, snackbar);

                // The snackbar is shown only while the activity is attached. If not, it is built
                // and then dropped.
                snackbar.show();
            }
        }
    }

    public final void sendComment(String source, String message, String replyto, String addon) {
        AnalyticsService analyticsService = AppServices.analiticService;
        if (analyticsService == null) {
            Preconditions.throwUninitialized("analiticService");
            throw null;
        }
        AnalyticsLogger.logView(analyticsService, "view_send_comment");

        // The toast appears before the request starts, so the user sees it whether or not sending
        // later succeeds.
        Toast.makeText(
                this.context,
                this.context.getString(2131951910),
                Toast.LENGTH_LONG
        ).show();

        // Mode 0 of the task gets five parameters in a fixed order: source, the literal "0",
        // message, replyto, addon.
        new JournalRequestTask(this, 0).execute(
                new String[]{
                        source,
                        "0",
                        message,
                        replyto,
                        addon
                }
        );
    }

    /**
     * Requires drawerActivity, every view field and a non-null commentCount. It is called from
     * onViewCreated and onJournalLoaded, both of which run only while the view exists.
     */
    public final void renderJournal() {
        this.drawerActivity.setTitle((String) this.journalData.title);
        this.titleView.setText((String) this.journalData.title);
        this.authorView.setText((String) this.journalData.author);
        this.dateView.setText((String) this.journalData.date);
        this.likesView.setText(String.valueOf((Integer) this.journalData.commentCount));
        this.bodyView.setText(Html.fromHtml((String) this.journalData.body));
        kotlinx.coroutines.internal.q_2.A(this.bodyView);

        this.commentsView.setAdapter(
                new JournalAdapter(
                        (ArrayList) this.journalData.comments,
                        this
                )
        );

        // The scroll to commentId happens only on renders before loaded is set. Re-renders after a
        // view is recreated keep the list at the top. If several keys match, the last match wins.
        // For keys a, b, c and commentId b, the list scrolls to position 1.
        if (!this.loaded) {
            int position = 0;
            Integer scrollPosition = null;

            if (this.journalData.comments != null) {
                for (ParcelableInfo comment : (ArrayList<ParcelableInfo>) this.journalData.comments) {
                    if (comment.key.equals((String) this.journalData.commentId)) {
                        scrollPosition = position;
                    }

                    position++;
                }
            }

            if (scrollPosition != null) {
                this.commentsView.scrollToPosition(scrollPosition);
                this.commentsView.requestFocus();
            }
        }

        // The boundary includes 50. With 50 comments the list wraps its content and stops
        // scrolling on its own. With 51 it keeps its layout height and nested scrolling.
        if (((Integer) this.journalData.commentCount).intValue() <= 50) { //get all comments on one page if they are less than 50
            this.commentsView.setNestedScrollingEnabled(false);
            this.commentsView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            this.commentsView.requestLayout();
        }

        // A null or empty comment list shows the empty view instead of the list.
        if (this.journalData.comments == null || ((ArrayList) this.journalData.comments).size() < 1) {
            this.commentsView.setVisibility(View.GONE);
            this.emptyView.setVisibility(View.VISIBLE);
        } else {
            this.emptyView.setVisibility(View.GONE);
            this.commentsView.setVisibility(View.VISIBLE);
        }

        // Hides the progress bar and reveals the swipe-refresh content once data is on screen.
        if (this.toolbar != null) {
            this.progressBar.setVisibility(View.GONE);
            this.refreshLayout.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        WeakReference<DrawerActivity> weakActivity = new WeakReference<>((DrawerActivity) this.getActivity());
        this.drawerActivity = weakActivity.get();
        // context holds the application context, used for toasts, string lookups and the comment
        // list's layout manager.
        this.context = this.drawerActivity.getApplicationContext();

        ThemeService themeService = AppServices.themesService;
        if (themeService == null) {
            Preconditions.throwUninitialized("themesService");
            throw null;
        }
        this.themesService = themeService;
        SharedPreferencesServices preferencesService = AppServices.sharedPreferencesServices;
        if (preferencesService == null) {
            Preconditions.throwUninitialized("sharedPreferencesServices");
            throw null;
        }
        // currentUser is the session store from the shared-preferences service. onViewCreated
        // reads the avatar from it.
        this.currentUser = preferencesService.sessionStore;
        ActivityContext activityService = AppServices.switchActivityService;
        if (activityService == null) {
            Preconditions.throwUninitialized("switchActivityService");
            throw null;
        }
        this.switchActivityService = activityService;
    }

}
