/*
 * Screen for writing and sending a note from the drawer activity. J() reads an optional recipient
 * from the bundle in u, and L() inflates a dark or light layout depending on the theme mode. Y()
 * hands the toolbar to the activity, sets up refresh and send listeners that receive this
 * fragment, and fills in the recipient. It starts a NoteComposeTask only on the first view. After
 * N() has run, wasDestroyed makes the next Y() show the form straight away without reloading.
 * showErrorSnackbar() offers a retry through NoteRetryClickListener.
 */
package com.net.furaffrate.furaffinity.activity.drawer.fragment.sendNote;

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

import com.google.android.material.snackbar.Snackbar;
import com.net.furaffrate.furaffinity.R;
import com.net.furaffrate.furaffinity.activity.drawer.DrawerActivity;

import d.a_2;

import java.lang.ref.WeakReference;

import core.AppServices;

import ui.DisplayDimens;
import ui.SnackbarUtils;

import analytics.AnalyticsHelper;

import services.CrashReporter;

import notecompose.NoteRefreshListener;
import notecompose.NoteRetryClickListener;
import notecompose.NoteSendClickListener;

import notetasks.NoteComposeTask;

import notes.NoteComposeState;

public class NoteComposeFragment extends Fragment {
    public DrawerActivity drawerActivity;
    public Context context;
    public Toolbar toolbar;
    public a_2 actionBar;
    public ProgressBar progressBar;
    public SwipeRefreshLayout swipeRefreshLayout;
    public TextView recipientView;
    public TextView subjectView;
    public TextView messageView;
    public Button sendButton;
    public String recipient;

    /**
     * Created with a null argument when the fragment is constructed, and kept for the whole life
     * of the instance.
     */
    public NoteComposeState composeState = new NoteComposeState(null);
    /**
     * Set in N() and read in Y() to tell a recreated view from the first one.
     */
    public Boolean wasDestroyed = false;


    @Override
    public final void I(Context hostContext){
        super.I(hostContext);
        drawerActivity = new WeakReference<>(((DrawerActivity) u())).get();
        // The application context is kept so that showErrorSnackbar() can load strings without
        // holding the activity's own context.
        context = drawerActivity.getApplicationContext();
    }

    @Override
    public final void J(Bundle savedInstanceState){
        super.J(savedInstanceState);

        j0();

        Bundle arguments = u;
        // Without arguments, recipient stays null and Y() leaves the recipient field as the layout
        // has it.
        if (arguments != null) {
            recipient = arguments.getString("recipient", null);
        }
    }

    @Override
    public final View L (LayoutInflater inflater,
                              ViewGroup container,
                              Bundle savedInstanceState) {

        AnalyticsHelper.logScreen(AppServices.analiticService, "note_compose");
        CrashReporter.log("Note compose: view created");
        Integer dayOrNightMode = AppServices.themesService.settings.getThemeMode();
        int viewId;
        // The null check comes first, so the != 0 unboxing never sees null; example: mode 1 gives
        // dark, mode 0 gives light.
        if (dayOrNightMode == null || dayOrNightMode != 0){
            // It's undefined or night
            viewId = R.layout.fragment_note_compose_main_theme_dark;
        } else {
            // Day mode is 0
            viewId = R.layout.fragment_note_compose_main_theme_light;
        }
        // Inflate the layout for this fragment
        return inflater.inflate(viewId, container, false);
    }

    @Override
    public final void N() {
        // Set before the views are released, so the next Y() takes the restore path instead of
        // starting a new task.
        wasDestroyed = true;
        // Undoes the G(toolbar) call made in Y() before the toolbar reference is dropped.
        drawerActivity.G(null);
        toolbar = null;
        actionBar = null;
        progressBar = null;
        swipeRefreshLayout = null;
        recipientView = null;
        subjectView = null;
        messageView = null;
        sendButton = null;
        T = true;
    }

    @Override
    public final void O() {
        // After this, showErrorSnackbar() skips showing the bar because drawerActivity is null.
        drawerActivity = null;
        T = true;
    }

    @Override
    public final boolean R (MenuItem item) {
        switch (item.getItemId()) {
            // Home navigates up but still returns false, the same as any other item.
            case android.R.id.home:
                AppServices.switchFragmentServiceNew.navigateUp();
                return false;
            default:
                break;
        }
        return false;
    }

    @Override
    public final void W() {
        T = true;
        // Runs on each W() call, so the title and the cleared navigation selection are applied
        // again every time the screen comes back.
        drawerActivity.setTitle(drawerActivity.getResources().getString(R.string.i18n_note_compose));
        drawerActivity.clearNavigationSelection();
    }

    @Override
    public final void Y(View view, Bundle savedInstanceState) {
        toolbar = (Toolbar) view.findViewById(R.id.act_note_compose_toolbar);
        drawerActivity.G(toolbar);
        // F() may return null, so the two calls on it are guarded.
        actionBar = drawerActivity.F();
        if(actionBar != null){
            actionBar.m(true);
            actionBar.n();
        }
        progressBar = (ProgressBar) view.findViewById(R.id.act_note_compose_compose_progress_hide_swipe);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.act_note_compose_compose_swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new NoteRefreshListener(this));
        swipeRefreshLayout.setNestedScrollingEnabled(true);

        recipientView = (TextView) androidx.activity.result.a_2.f(DisplayDimens.refreshOffset, swipeRefreshLayout, view,
                R.id.act_note_compose_page_reply_recipient);
        subjectView = (TextView) view.findViewById(R.id.act_note_compose_page_reply_subject);
        messageView = (TextView) view.findViewById(R.id.act_note_compose_page_reply_text);
        sendButton = (Button) view.findViewById(R.id.act_note_compose_compose_page_reply_button);
        sendButton.setOnClickListener(new NoteSendClickListener(this));
        // The recipient is only put in when the arguments supplied one.
        if (recipient != null){
            recipientView.setText(recipient);
        }

        if (wasDestroyed){
            // On the restore path the progress bar is hidden and the swipe layout is shown
            // directly, because no task will run to change them.
            if (this.toolbar != null) {
                progressBar.setVisibility(View.GONE);
                swipeRefreshLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // First view only: the task receives this fragment and works on its fields.
            new NoteComposeTask(this).execute();
        }
    }

    // Snake util
    public final void showErrorSnackbar(){
        // With no toolbar (view gone or not yet built) nothing is shown; the bar stays until
        // dismissed because of LENGTH_INDEFINITE.
        if (this.toolbar != null){
            String toUpperCase = context.getResources().getString(R.string.i18n_snake_action_renew);
            Snackbar snackBar = Snackbar.make(toolbar, context.getResources().getString(R.string.i18n_snake_some_error), Snackbar.LENGTH_INDEFINITE);
            snackBar.setAction(toUpperCase, new NoteRetryClickListener(this));
            if (drawerActivity != null) {
                SnackbarUtils.applyTheme(drawerActivity, snackBar);
                snackBar.k();
            }
        }
    }
}
