/*
 * Shows one user's list of journals. The arguments give the user name and the journals link.
 * onCreateView picks a dark or light layout from the stored theme. onViewCreated then either
 * starts a LoadJournalsTask on the link or, for a later view, redraws from the journalsData
 * already held. showJournals fills the RecyclerView and decides which of two SwipeRefreshLayouts
 * is visible. showErrorSnackbar offers a renew action through RenewClickListener, and the refresh
 * listeners and the task are also given this fragment. N keeps the loaded data but clears every
 * view reference.
 */
package com.net.furaffrate.furaffinity.activity.drawer.fragment.journals;

import adapters.JournalsAdapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.AppServices;

import appbar.AppBar;

import com.google.android.material.snackbar.Snackbar;
import com.net.furaffrate.furaffinity.R;
import com.net.furaffrate.furaffinity.activity.drawer.DrawerActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import journallisteners.OnRefreshIcons;
import journallisteners.RenewClickListener;

import model.PageData;

import navigation.SwitchFragmentService;

import tasks.LoadJournalsTask;

import themes.ThemeService;

import utils.DisplayDimens;
import utils.SnackbarUtils;

public class JournalsFragment extends Fragment {

  public DrawerActivity activity;
  public PageData journalsData = new PageData(5);
  public Toolbar toolbar;
  public AppBar actionBar;
  public ProgressBar progressBar;
  public SwipeRefreshLayout swipeRefreshBrowse, swipeRefreshNotBrowse;
  public RecyclerView recyclerView;
  /**
   * Stays false until N runs. From then on, a view made again reuses journalsData instead of
   * starting another load.
   */
  public Boolean dataLoaded = false;
  /**
   * Application context, kept so showErrorSnackbar can still read strings after O has cleared
   * activity.
   */
  public Context appContext;
  public ThemeService themesService;

  // First created - 1 ---------------------------------------------------------------------------------------
  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    // The cast requires a DrawerActivity host; any other host throws ClassCastException here.
    activity = new WeakReference<>((DrawerActivity) u()).get();
    appContext = activity.getApplicationContext();
    themesService = AppServices.Companion.getThemesService();
  }

  // Second created - 2 ---------------------------------------------------------------------------------------
  @Override
  public final void J(Bundle savedInstanceState) {
    super.J(savedInstanceState);
    j0();
    // The arguments must be present and carry the "username" and "user_journals_link" keys.
    // journalsData keeps both for the title, the analytics event and the load.
    Bundle args = u;
    this.journalsData.name = args.getString("username");
    this.journalsData.link = args.getString("user_journals_link");
  }

  // Third created - 3 ---------------------------------------------------------------------------------------
  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    int layout;
    // анализ
    HashMap<String, String> eventParrams = new HashMap<>();
    eventParrams.put("userName", (String) journalsData.name);
    AppServices.Companion.getAnaliticService().logEvent("journals", eventParrams);
    // ---------------------------------------------------- crashlytics
    AppServices.Companion.getCrashlyticsService().log("Journals: view created - " + journalsData.name);
    // ---------------------------------------------------- theme
    Integer temp = themesService.preferences.getTheme();
    // Only a stored 0 gives the light layout; null or any other value, such as 1, gives the dark
    // one.
    if (temp == null || temp != 0) {
      layout = R.layout.fragment_journals_main_theme_dark;
    } else {
      layout = R.layout.fragment_journals_main_theme_light;
    }
    return inflater.inflate(layout, container, false);
  }

  // Four created - 4 ------------------------------------------------------------------------------------------------------
  @Override
  public final void onViewCreated(View rootView, Bundle savedInstanceState) {
    toolbar = rootView.findViewById(R.id.act_journals_toolbar);
    activity.setToolbar(toolbar);
    actionBar = activity.getAppBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.enableHomeButton();
    }

    progressBar = rootView.findViewById(R.id.act_journals_progress_hide_swipe);

    swipeRefreshBrowse = rootView.findViewById(R.id.act_journals_swipeRefreshLayout);
    // Both refresh layouts get their own OnRefreshIcons bound to this fragment, so a pull on
    // either one goes to the same handler.
    swipeRefreshBrowse.setOnRefreshListener(new OnRefreshIcons(this));
    swipeRefreshBrowse.setNestedScrollingEnabled(true);

    Integer swipeOffset = DisplayDimens.swipeOffset;
    swipeRefreshNotBrowse = (SwipeRefreshLayout) androidx.activity.result.a_2.f(swipeOffset, swipeRefreshBrowse, rootView,
        R.id.act_journals_swipeRefreshLayout_not_browse);
    swipeRefreshNotBrowse.setOnRefreshListener(new OnRefreshIcons(this));
    swipeRefreshNotBrowse.setNestedScrollingEnabled(true);

    recyclerView = (RecyclerView) androidx.activity.result.a_2.f(swipeOffset, swipeRefreshNotBrowse, rootView,
        R.id.act_journals_recycler);
    recyclerView.setLayoutManager(new LinearLayoutManager(1));

    // The first view always starts a LoadJournalsTask on journalsData.link. After N has set
    // dataLoaded, the next view shows the journals already in journalsData without reloading.
    if (dataLoaded)
      showJournals();
    else {
      new LoadJournalsTask(this).execute((String) journalsData.link);
    }
  }

  @Override
  public final void N() {
    // Set before the views are dropped, so the next onViewCreated takes the showJournals branch.
    dataLoaded = true;
    // Detaches this fragment's toolbar from the activity before the field itself is cleared.
    activity.setToolbar(null);
    toolbar = null;
    actionBar = null;
    progressBar = null;
    swipeRefreshBrowse = null;
    swipeRefreshNotBrowse = null;
    recyclerView = null;
    super.N();
  }

  @Override
  public final void O() {
    activity = null;
    super.O();
  }

  @Override
  public final boolean R(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      SwitchFragmentService s_s = AppServices.Companion.getSwitchFragmentServiceNew();
      s_s.goBack();
    }
    // Returns false in every case, even after going back for the home item.
    return false;
  }

  @Override
  public final void W() {
    super.W();
    activity.onFragmentResumed();
  }

  public final void showJournals() {
    // The title joins the localized label, ": " and the user name from the arguments.
    activity.setTitle(activity.getResources().getString(R.string.i18n_journals_title) + ": " + journalsData.name);
    recyclerView.setAdapter(new JournalsAdapter((ArrayList) journalsData.items, this));
    // Null or empty items show swipeRefreshNotBrowse and hide the list layout. For example, 0
    // items shows the not-browse layout, while 3 items shows swipeRefreshBrowse.
    if (journalsData.items == null || ((ArrayList) journalsData.items).size() < 1) {
      swipeRefreshBrowse.setVisibility(View.GONE);
      swipeRefreshNotBrowse.setVisibility(View.VISIBLE);
    } else {
      swipeRefreshNotBrowse.setVisibility(View.GONE);
      swipeRefreshBrowse.setVisibility(View.VISIBLE);
    }
    // toolbar serves as the marker that views exist, since N clears toolbar and progressBar
    // together.
    if (toolbar != null) {
      progressBar.setVisibility(View.GONE);
    }
  }

  public final void showErrorSnackbar() {
    // Shows nothing unless the view still exists (toolbar set) and the activity is attached. The
    // snackbar stays until dismissed or until its renew action is tapped.
    if (toolbar != null) {
      Snackbar mySnackbar =
          Snackbar.make(
              toolbar,
              appContext.getResources().getString(R.string.i18n_snake_some_error), Snackbar.LENGTH_INDEFINITE);
      mySnackbar.setAction(appContext.getResources().getString(R.string.i18n_snake_action_renew), new RenewClickListener(this));
      if (activity != null) {
        SnackbarUtils.applyStyle(activity, mySnackbar);
        mySnackbar.k();
      }
    }
  }
}
