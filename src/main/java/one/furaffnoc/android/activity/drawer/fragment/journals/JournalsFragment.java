/*
 * Shows one user's journals in a themed list, with a toolbar up button and pull-to-refresh. The
 * lifecycle runs in order: onAttach takes the host activity and theme service, onCreate reads the
 * username and journals link from the arguments, and onViewCreated binds the views. onViewCreated
 * then either starts a JournalsTask on the link or, when data is already held, calls showJournals
 * at once. journalsData outlives the view, so journals loaded once are shown again when the view
 * is rebuilt.
 */
package one.furaffnoc.android.activity.drawer.fragment.journals;

import com.google.android.material.snackbar.Snackbar;

import app.ui.listeners.FragmentHolder;

import androidx.appcompat.app.ActionBar;

import themes.ThemeService;

import L5.JournalsData;

import navigation.NavigationHelper;

import core.AppServices;

import app.adapter2.JournalAdapter;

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

import app.clicks.ClickHandler;

import journals.JournalsTask;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import one.furaffnoc.android.activity.drawer.DrawerActivity;
import one.furaffnoc.android.common.services.AnalyticsService;
import one.furaffnoc.android.common.services.Logger;

import checks.Preconditions;

public class JournalsFragment extends Fragment {
    /**
     * Holds the username, link and journals; it is not cleared in onDestroyView, which lets a
     * rebuilt view reuse it.
     */
    public final JournalsData journalsData = new JournalsData(1);
    /**
     * Set true only in onDestroyView, so the first view of an instance always loads and every
     * later view shows what journalsData already holds.
     */
    public Boolean dataLoaded = false;

    public ProgressBar progressBar;
    public Context context;
    public DrawerActivity activity;
    public RecyclerView journalsList;
    public Toolbar toolbar;
    public ThemeService themesService;
    public ActionBar actionBar;
    public SwipeRefreshLayout refreshLayout;
    public SwipeRefreshLayout emptyRefreshLayout;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setHasOptionsMenu(true);

        // The arguments bundle must be set before the fragment is added; without it getString is
        // called on null and throws NullPointerException.
        Bundle bundle1 = this.getArguments();
        this.journalsData.username = bundle1.getString("username");
        this.journalsData.link = bundle1.getString("user_journals_link");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        HashMap map = new HashMap();
        map.put("userName", this.journalsData.username);
        AnalyticsService analyticsService = AppServices.analiticService;
        if (analyticsService == null) {
            Preconditions.throwUninitializedProperty("analiticService");
            throw null;
        }
        analyticsService.logEvent("journals", map);
        if (AppServices.crashlyticsService == null) {
            Preconditions.throwUninitializedProperty("crashlyticsService");
            throw null;
        }
        Logger.logMessage("Journals: view created - " + this.journalsData.username);
        // themesService is set in onAttach, which runs first; theme index 0 picks the first layout
        // and any other index the second.
        return inflater.inflate(
            this.themesService.preferences.getThemeIndex().intValue() == 0 ?
                2131492975 :
                2131492974, container, false);
    }

    @Override
    public final void onDestroyView() {
        this.dataLoaded = true;

        // showSnackbar and the progress step of showJournals test toolbar for null to tell whether
        // a view is still alive.
        this.activity.setSupportActionBar(null);
        this.toolbar = null;
        this.actionBar = null;
        this.progressBar = null;
        this.refreshLayout = null;
        this.emptyRefreshLayout = null;
        this.journalsList = null;

        super.onDestroyView();
    }

    @Override
    public final void onDetach() {
        this.activity = null;
        super.onDetach();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Up pops the back stack; false is returned in every case, so the item is never reported
        // as consumed here.
        if (item.getItemId() == android.R.id.home) {
            NavigationHelper switchFragmentService = AppServices.switchFragmentServiceNew;
            if (switchFragmentService == null) {
                Preconditions.throwUninitializedProperty("switchFragmentServiceNew");
                throw null;
            }
            switchFragmentService.popBackStack();
        }

        return false;
    }

    @Override
    public final void onStart() {
        super.onStart();
        this.activity.selectDefaultMenuItem();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        this.toolbar = view.findViewById(2131296396);
        this.activity.setSupportActionBar(this.toolbar);

        // Get a support ActionBar corresponding to this toolbar
        this.actionBar = this.activity.getSupportActionBar();
        if (this.actionBar != null) {
            this.actionBar.setDisplayHomeAsUpEnabled(true);
            this.actionBar.show();
        }

        this.progressBar = view.findViewById(2131296392);
        this.refreshLayout = view.findViewById(2131296394);
        this.refreshLayout.setOnRefreshListener(new FragmentHolder(this));
        this.refreshLayout.setNestedScrollingEnabled(true);
        this.refreshLayout.setDistanceToTriggerSync(ViewGroup.LayoutParams.MATCH_PARENT);
        this.emptyRefreshLayout = view.findViewById(2131296395);
        this.emptyRefreshLayout.setOnRefreshListener(new FragmentHolder(this));
        this.emptyRefreshLayout.setNestedScrollingEnabled(true);
        this.emptyRefreshLayout.setDistanceToTriggerSync(ViewGroup.LayoutParams.MATCH_PARENT);
        this.journalsList = view.findViewById(2131296393);
        this.journalsList.setLayoutManager(new LinearLayoutManager(this.context));

        // The journals for the link are fetched only on the first view; later views go straight to
        // showJournals.
        if (this.dataLoaded) {
            showJournals();
        } else {
            new JournalsTask(this, 1)
                .execute(this.journalsData.link);
        }
    }

    public final void showSnackbar() {
        if (this.toolbar != null) {
            // -2 is Snackbar.LENGTH_INDEFINITE, so the bar stays until dismissed; nothing is shown
            // once the view or the activity is gone.
            Snackbar snackbar = Snackbar.make(this.toolbar,
                this.context.getResources().getString(2131951878),
                -2);
            snackbar.setAction(this.context.getResources().getString(2131951876), new ClickHandler(this));

            if (this.activity != null) {
                kotlinx.coroutines.flow.internal.b_2.a(this.activity, snackbar);
                snackbar.show();
            }
        }
    }

    public final void showJournals() {
        this.activity.setTitle(this.activity.getResources().getString(2131951777) +
            ": " + this.journalsData.username);
        this.journalsList.setAdapter(new JournalAdapter(this.journalsData.journals, this));

        // The adapter is set even for a null or empty list; exactly one refresh layout is then
        // visible, so pulling still works on the empty screen.
        if (this.journalsData.journals == null || this.journalsData.journals.size() < 1) {
            this.refreshLayout.setVisibility(View.GONE);
            this.emptyRefreshLayout.setVisibility(View.VISIBLE);
        } else {
            this.emptyRefreshLayout.setVisibility(View.GONE);
            this.refreshLayout.setVisibility(View.VISIBLE);
        }

        if (this.toolbar != null) {
            this.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not a DrawerActivity throws ClassCastException; get() is read at once, so
        // the field keeps an ordinary reference until onDetach.
        this.activity = new WeakReference<>((DrawerActivity) getActivity()).get();
        this.context = this.activity.getApplicationContext();
        ThemeService themesService = AppServices.themesService;
        if (themesService == null) {
            Preconditions.throwUninitializedProperty("themesService");
            throw null;
        }
        this.themesService = themesService;
    }
}
