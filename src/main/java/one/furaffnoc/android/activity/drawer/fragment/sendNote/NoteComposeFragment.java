/*
 * Builds the screen for composing a note, with the recipient and an optional subject taken from
 * the fragment arguments. onAttach keeps the hosting DrawerActivity and its application context,
 * and onCreate reads the arguments. onCreateView inflates a light or dark layout by theme, and
 * onViewCreated binds the toolbar, refresh area, text fields and send button. onViewCreated then
 * either shows the content at once, when an earlier view already reached it, or starts a
 * NoteLoadTask. onDestroyView records that state in loaded and clears every view reference, so the
 * next view binds fresh widgets.
 */
package one.furaffnoc.android.activity.drawer.fragment.sendNote;

import com.google.android.material.snackbar.Snackbar;

import androidx.appcompat.app.ActionBar;

import reply.ReplyChannel;

import core.AppServices;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.ref.WeakReference;

import one.furaffnoc.android.R;
import one.furaffnoc.android.activity.drawer.DrawerActivity;
import one.furaffnoc.android.common.services.AnalyticsService;
import one.furaffnoc.android.common.services.Logger;

import app.ui.listeners.FragmentHolder;

import actions.FragmentClickListener;

import loading.NoteLoadTask;

import navigation.NavigationHelper;

import analytics.AnalyticsLogger;

import themes.ThemeService;

import checks.Preconditions;

public class NoteComposeFragment
        extends Fragment {

    public TextView footerView;
    public TextView messageView;
    public TextView recipientView;
    public DrawerActivity activity;
    public Button sendButton;
    public String recipient;
    /** The subject a reply starts with ("subject" argument), or null. */
    public String subject;
    public ActionBar actionBar;
    public Toolbar toolbar;
    public ProgressBar progressBar;
    public SwipeRefreshLayout refreshLayout;
    /**
     * The constructor creates this once and the field is final, so it lasts across view recreation
     * for the whole fragment instance.
     */
    public final ReplyChannel pendingState;
    /**
     * Starts false and becomes true only in onDestroyView when the content area was visible.
     * onViewCreated reads it to skip a second load.
     */
    public Boolean loaded;
    /**
     * Holds the application context, which showSnackbar uses for string lookups. onDetach clears
     * activity but leaves this field set.
     */
    public Context context;

    public NoteComposeFragment() {
        //default Constructor
        this.pendingState = new ReplyChannel(14, null);
        this.loaded = false;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The reference is read back at once, so activity is an ordinary strong field until
        // onDetach. The host must be a DrawerActivity, or the cast fails.
        final WeakReference<?> reference = new WeakReference<DrawerActivity>((DrawerActivity) getActivity());
        this.activity = (DrawerActivity)reference.get();
        this.context = this.activity.getApplicationContext();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onOptionsItemSelected receives the toolbar's up button.
        setHasOptionsMenu(true);

        final Bundle arguments = this.getArguments();
        if (arguments != null) {
            // A missing argument stays null, and onViewCreated then leaves the matching view
            // untouched.
            this.recipient = arguments.getString("recipient", null);
            this.subject = arguments.getString("subject", null);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        AnalyticsService analyticsService = AppServices.analiticService;
        if (analyticsService == null) {
            Preconditions.reportMissing("analiticService");
            throw null;
        }
        AnalyticsLogger.logScreen(analyticsService, "note_compose");

        if (AppServices.crashlyticsService == null) {
            Preconditions.reportMissing("crashlyticsService");
            throw null;
        }
        Logger.logMessage("Note compose: view created");

        final ThemeService themesService = AppServices.themesService;
        if (themesService == null) {
            Preconditions.reportMissing("themesService");
            throw null;
        }
        final int themeMode = themesService.preferences.getThemeIndex();
        // Theme index 0 picks the light layout; any other index picks the dark one.
        return layoutInflater.inflate(themeMode == 0 ? R.layout.one_authorize_view_light : R.layout.one_authorize_view_dark, container, false);
    }

    @Override
    public final void onDestroyView() {
        // Marks the data as loaded once the content area is showing, so the next onViewCreated
        // shows content instead of starting another load.
        if (this.refreshLayout != null && this.refreshLayout.getVisibility() == View.VISIBLE) {
            this.loaded = true;
        }

        // The activity's action bar is released before the toolbar reference is dropped, so the
        // activity does not keep using a toolbar from a destroyed view.
        this.activity.setSupportActionBar(null);

        this.toolbar = null;
        this.actionBar = null;

        this.progressBar = null;
        this.refreshLayout = null;

        this.recipientView = null;
        this.messageView = null;
        this.footerView = null;
        this.sendButton = null;
        super.onDestroyView();
    }

    @Override
    public final void onDetach() {
        this.activity = null;
        super.onDetach();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the up button is handled, by popping the back stack. The method returns false in
        // every case, including after popping.
        if (menuItem.getItemId() == android.R.id.home) {
            final NavigationHelper switchFragmentService = AppServices.switchFragmentServiceNew;
            if(switchFragmentService == null) {
                Preconditions.reportMissing("switchFragmentServiceNew");
                throw null;
            }
            switchFragmentService.popBackStack();
        }

        return false;
    }

    @Override
    public final void onStart() {
        super.onStart();
        this.activity.setTitle(activity.getResources().getString(R.string.menu_title_export));
        this.activity.selectDefaultMenuItem();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        this.toolbar = view.findViewById(R.id.editor_toolbar);
        // The toolbar must become the support action bar first, because getSupportActionBar reads
        // it back. That call may still return null, hence the check.
        this.activity.setSupportActionBar(this.toolbar);

        final ActionBar supportActionBar = this.activity.getSupportActionBar();
        this.actionBar = supportActionBar;
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            this.actionBar.show();
        }

        this.progressBar = view.findViewById(R.id.editor_progress);
        this.refreshLayout = view.findViewById(R.id.swipe_container);
        // Pull-to-refresh events go to a FragmentHolder wrapping this fragment.
        this.refreshLayout.setOnRefreshListener(new FragmentHolder(this));
        this.refreshLayout.setNestedScrollingEnabled(true);
        this.refreshLayout.setDistanceToTriggerSync(-1);

        this.recipientView = view.findViewById(R.id.editor_recipient);
        this.messageView = view.findViewById(R.id.editor_body);
        this.footerView = view.findViewById(R.id.editor_footer);
        this.sendButton = view.findViewById(R.id.btn_send);
        // FragmentClickListener with action 1 handles the send button. showSnackbar uses action 0
        // of the same class for its cancel button.
        this.sendButton.setOnClickListener(new FragmentClickListener(this, 1));

        if (this.recipient != null) {
            this.recipientView.setText((CharSequence)this.recipient);
        }
        if (this.subject != null) {
            // The subject prefills the message body, not a separate field.
            this.messageView.setText(this.subject);
        }


        // On a return after the content was shown, the progress bar is hidden and the content
        // appears without reloading. On first display, NoteLoadTask receives this fragment and
        // loads the data.
        if (this.loaded) {
            final Toolbar toolbar = this.toolbar;
            if (toolbar != null) {
                this.progressBar.setVisibility(View.GONE);
                this.refreshLayout.setVisibility(View.VISIBLE);
            }
        }
        else {
            new NoteLoadTask(this, 1).execute(new Void[0]);
        }
    }
    
    
    
    public final void showSnackbar() {
        // Nothing is shown once onDestroyView has cleared the toolbar. The -2 is
        // Snackbar.LENGTH_INDEFINITE, so the message stays until it is dismissed or its action is
        // used.
        if (this.toolbar != null) {
            final Snackbar make = Snackbar.make(this.toolbar, this.context.getResources().getString(R.string.all_loading_error_message), -2);
            make.setAction(this.context.getResources().getString(R.string.all_detail_message_cancel), new FragmentClickListener(this, 0));
            // After onDetach the activity is null, so the snackbar that was built is never shown.
            if (this.activity != null) {
                kotlinx.coroutines.flow.internal.b_2.a(this.activity, make);
                make.show();
            }
        }
    }
}
