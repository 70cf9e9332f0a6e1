/*
 * Shows the browse screen inside a DrawerActivity: a RecyclerView list inside two refresh layouts,
 * with a toolbar tied to the activity's drawer. onAttach stores the host activity. onViewCreated
 * then builds the views, adapter and swipe handling, shows saved items or starts a BrowseLoadTask,
 * and updates the rating counters that may open a rate dialog through the shared RateManager.
 * showItems fills the adapter, showContentView swaps the progress views for the list, and onDone
 * reapplies the swipe setting. listState outlives each view: onDestroyView copies the adapter's
 * items into it and clears the view fields, and the next onViewCreated rebuilds the adapter on
 * those items.
 */
package one.furaffnoc.android.activity.drawer.fragment.browse;

import drawer.adapter.DrawerListAdapter;

import analytics.AnalyticsLogger;

import com.google.android.material.snackbar.Snackbar;

import billing.BillingReceiver;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.callback.CompletionCallback;

import checks.Preconditions;

import layouts.ListLayoutConfig;

import crashlytics.nativesession.GalleryResult;

import app.ui.grid.GridItemState;
import app.ui.grid.GridSpanTracker;

import app.ui.listeners.FragmentHolder;
import app.ui.listeners.RateDialogTracker;

import core.AppServices;

import app.model.legacy.ParcelableStringDoubleRecord;

import navigation.NavigationHelper;

import app.prefs.AppPreferences;

import rating.RemindClickListener;
import rating.RateManager;
import rating.RateSettings;
import rating.StoreClickListener;

import ratestore.RatePreferenceStore;

import androidx.recyclerview.widget.ItemTouchHelper;

import app.swipe.SwipeCallback;

import app.browse.BrowseLoadTask;

import themes.ThemeService;

import androidx.appcompat.app.AlertDialog;
import app.clicks.ClickHandler;
import androidx.appcompat.app.ActionBarDrawerToggle;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import one.furaffnoc.android.R;
import one.furaffnoc.android.activity.drawer.DrawerActivity;
import one.furaffnoc.android.common.services.AnalyticsService;
import one.furaffnoc.android.common.services.Logger;
import one.furaffnoc.android.common.services.SharedPreferencesServices;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;

public class BrowseFragment extends Fragment implements CompletionCallback
{
	/**
	 * Holds the item list, count and selected value across view recreation; it is created once in
	 * the constructor and never replaced.
	 */
	public final GridItemState listState;
	public DrawerActivity drawerActivity;
	public Toolbar toolbar;
	private ActionBarDrawerToggle drawerToggle;
	public ProgressBar progressBar;
	public SwipeRefreshLayout mainRefreshLayout;
	public SwipeRefreshLayout secondaryRefreshLayout;
	private RecyclerView recyclerView;
	private RecyclerView.LayoutManager layoutManager;
	public DrawerListAdapter adapter;
	private ListLayoutConfig viewHelper;
	/**
	 * Stays false until onDestroyView first runs; after that, onViewCreated shows the saved items instead of starting a
	 * new load.
	 */
	private Boolean dataLoaded;

	/**
	 * Made fresh in each onResume and unregistered in onPause, so at most one registration is
	 * active while the fragment is resumed.
	 */
	private BillingReceiver billingReceiver;

	private ThemeService themeService;

	/**
	 * Public so code given this fragment can reach it; it is created with this fragment and the
	 * layout manager in onViewCreated and nulled in onDestroyView.
	 */
	public GridSpanTracker endlessScrollListener;

	private RateDialogTracker rateDialogTracker;

	/**
	 * Kept so applyContentFilter can detach the previous helper before it builds a new one.
	 */
	private ItemTouchHelper itemTouchHelper;

	/**
	 * Starts with an empty list and dataLoaded false, so the first onViewCreated starts a load.
	 */
	public BrowseFragment()
	{
			listState = new GridItemState();
			listState.items = new ArrayList<>();
			dataLoaded = false;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);

		// The theme service must be set on AppServices before this fragment is created; it is kept
		// until onDetach and picks the menu and layout variants.
		ThemeService service = AppServices.themesService;
		if (service == null)
		{
			Preconditions.throwUninitialized("themesService");
			throw null;
		}
		this.themeService = service;
	}

	@Override
	public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		// Theme index 0 picks the light menu; any other index picks the dark one.
		int menuId = themeService.preferences.getThemeIndex();
		inflater.inflate((0 == menuId) ? R.menu.menu_browse :R.menu.menu_browse_dark , menu);
	}

	@Override
	public final View onCreateView(
			LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState
	)
	{
		// Logs the screen and a message before inflating; each required service missing from
		// AppServices throws through Preconditions.
		AnalyticsService analiticService = AppServices.analiticService;
		if (analiticService == null)
		{
			Preconditions.throwUninitialized("analiticService");
			throw null;
		}
		AnalyticsLogger.logScreen(analiticService, "browse");
		if (AppServices.crashlyticsService == null)
		{
			Preconditions.throwUninitialized("crashlyticsService");
			throw null;
		}
		Logger.logMessage("Browse: view created");
		// As in onCreateOptionsMenu, index 0 picks the light layout and any other value picks the
		// dark layout.
		int themeId = this.themeService.preferences.getThemeIndex();
		return inflater.inflate((0 == themeId) ? R.layout.fragment_browse : R.layout.fragment_browse_dark, container, false);
	}

	@Override
	public final void onDestroyView()
	{
		// Saves the adapter's list before the adapter is dropped, so onViewCreated can rebuild the adapter on
		// the same items.
		this.dataLoaded = true;
		DrawerListAdapter adapter = this.adapter;
		if (adapter != null)
		{
			this.listState.items = adapter.items;
		}
		// Removes this fragment's toolbar from the activity, since the toolbar view is about to be
		// released.
		this.drawerActivity.setSupportActionBar(null);
		this.toolbar = null;
		DrawerLayout drawerLayout = this.drawerActivity.drawerLayout;
		// Uses the same toggle instance that onViewCreated handed to drawerLayout, so this must run before the
		// field is cleared below.
		drawerLayout.removeDrawerListener(this.drawerToggle);
		this.drawerToggle = null;
		this.viewHelper = null;
		this.progressBar = null;
		this.secondaryRefreshLayout = null;
		this.mainRefreshLayout = null;
		this.recyclerView = null;
		this.layoutManager = null;
		// The adapter's items were already copied into listState above, so dropping the adapter
		// keeps the data.
		this.adapter = null;
		this.endlessScrollListener = null;
		super.onDestroyView();
	}

	@Override
	public final void onDetach()
	{
		// After this, the activity-dependent methods such as onStart and showSnackbar cannot run
		// until onAttach sets the field again.
		this.drawerActivity = null;
		this.themeService = null;
		super.onDetach();
	}

	/**
	 * Handles action bar item click
	 *
	 * @param item item used.
	 * @return true if the item was handled
	 */
	@Override
	public final boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() != R.id.action_browse_preference)
		{
			return false;
		}

		NavigationHelper navigationHelper = AppServices.switchFragmentServiceNew;
		if (navigationHelper == null)
		{
			Preconditions.throwUninitialized("switchFragmentServiceNew");
			throw null;
		}
		NavController navController = navigationHelper.navigationController;
		NavDestination currentDestination = navController.getCurrentDestination();
		// Navigates only when the preference screen is not already the current destination, so
		// repeated taps do not stack copies; the item counts as handled either way.
		if (currentDestination == null || !Integer.valueOf(currentDestination.getId()).equals(R.id.dest_browse_prefered))
		{
			navController.navigate(
					R.id.action_global_browse_prefered,
					new Bundle());
		}

		return true;
	}

	@Override
	public final void onPause()
	{
		super.onPause();
		DrawerActivity drawerActivity = this.drawerActivity;
		if (drawerActivity != null)
			LocalBroadcastManager.getInstance(drawerActivity).unregisterReceiver(this.billingReceiver);
	}

	@Override
	public final void onResume()
	{
		super.onResume();

		// A new receiver is made on each call, and onPause unregisters it. When drawerActivity is null
		// it is created but never registered.
		billingReceiver = new BillingReceiver(this);
		DrawerActivity drawerActivity = this.drawerActivity;
		if (drawerActivity != null)
			LocalBroadcastManager.getInstance(drawerActivity).registerReceiver(this.billingReceiver, new IntentFilter("one.furaffnoc.android.service.BillingManageSlideReceiver"));
	}

	@Override
	public final void onStart()
	{
		super.onStart();

		// drawerActivity comes from onAttach; this sets the title and marks the browse entry as
		// checked in the drawer menu.
		String title = this.drawerActivity.getResources().getString(R.string.title_fragment_browse);
		this.drawerActivity.setTitle(title);
		this.drawerActivity.navigationView.setCheckedItem(R.id.nav_browse);
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState)
	{
		this.toolbar = (Toolbar) view.findViewById(R.id.browse_toolbar);
		this.progressBar = (ProgressBar) view.findViewById(R.id.topic_browse_progress_bar);
		this.mainRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.main_refresh_layout);
		this.secondaryRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.secondary_refresh_layout);
		this.recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_fragment);

		// The toolbar becomes the activity's action bar, and the toggle links it to the drawer.
		// onDestroyView undoes both.
		this.drawerActivity.setSupportActionBar(this.toolbar);

		this.drawerToggle = new ActionBarDrawerToggle(this.drawerActivity, this.drawerActivity.drawerLayout, this.toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
		this.drawerActivity.drawerLayout.addDrawerListener(this.drawerToggle);
		// syncState makes the toggle icon match the drawer's current open or closed state.
		this.drawerToggle.syncState();

		Context appContext = this.drawerActivity.getApplicationContext();
		this.viewHelper = new ListLayoutConfig(appContext, 0);

		// Both refresh layouts get their own listener bound to this fragment.
		this.mainRefreshLayout.setOnRefreshListener(new FragmentHolder(this));
		this.mainRefreshLayout.setDistanceToTriggerSync(-1);

		this.secondaryRefreshLayout.setOnRefreshListener(new FragmentHolder(this));
		this.secondaryRefreshLayout.setDistanceToTriggerSync(-1);

		this.layoutManager = this.viewHelper.createLayoutManager();
		this.layoutManager.setItemPrefetchEnabled(true);
		RecyclerView.LayoutManager layoutManager = this.layoutManager;
		// Only a LinearLayoutManager (GridLayoutManager extends it) supports an initial prefetch
		// count, so other managers skip this step.
		if (layoutManager instanceof LinearLayoutManager)
		{
			((LinearLayoutManager) layoutManager).setInitialPrefetchItemCount(10);
		}

		this.endlessScrollListener = new GridSpanTracker(this, this.layoutManager, 0);
		this.recyclerView.addOnScrollListener(this.endlessScrollListener);
		this.recyclerView.setLayoutManager(this.layoutManager);
		// The adapter is built on listState.items at this moment; on a recreated view that list
		// holds the items saved by onDestroyView.
		this.adapter = new DrawerListAdapter(this.listState.items, this.drawerActivity, 0);

		// With stable ids off and no item animator, showItems redraws the whole list through
		// notifyDataSetChanged.
		this.adapter.setHasStableIds(false);
		this.recyclerView.setAdapter(this.adapter);
		this.recyclerView.setItemAnimator(null);
		this.recyclerView.setItemViewCacheSize(10);
		// Attaches swipe handling now that both adapter and recyclerView exist.
		this.applyContentFilter();

		// A recreated view only swaps in the list; the first view resets scrolling and loads.
		if (this.dataLoaded)
		{
			showContentView();
		}
		else
		{
			this.endlessScrollListener.resetState();
			// The adapter keeps the list it was built on, so the new listState.items list is not
			// the one shown; showItems writes into adapter.items directly.
			this.listState.count = 2;
			this.listState.items = new ArrayList();

			new BrowseLoadTask(this, 1).execute();
		}

		// rate dialog: lazily create the shared manager and configure it
		appContext = this.drawerActivity.getApplicationContext();
		// Double-checked creation: the outer test skips the lock once the manager exists, and the
		// inner test keeps two racing threads from each creating one.
		if (RateManager.instance == null)
		{
			synchronized (RateManager.class)
			{
				if (RateManager.instance == null)
				{
					RateManager.instance = new RateManager(appContext);
				}
			}
		}
		RateManager rateManager = RateManager.instance;
		RateSettings config = rateManager.config;
		// These settings are written on every onViewCreated, overwriting whatever the shared
		// manager held.
		config.storeType = 1;
		rateManager.maxShowCount = 5;
		rateManager.maxRemindCount = 10;
		rateManager.minLaunchCount = 2;
		config.titleRes = R.string.app_rate_title;
		config.messageRes = R.string.app_rate_message;
		config.negativeRes = R.string.dialog_no_and_exit;
		config.neutralRes = R.string.dialog_remind_me_later;
		config.positiveRes = R.string.app_rate_button;
		this.drawerActivity.getApplicationContext();
		// The fragment field holds this tracker, so dialogRef.get() below returns it while the
		// fragment lives.
		this.rateDialogTracker = new RateDialogTracker();
		config.dialogRef = new WeakReference<RateDialogTracker>(this.rateDialogTracker);

		// record install date on first launch and count launches
		Context rateContext = rateManager.context;
		// An install date of 0, the default, means none was stored yet, so the current time is
		// saved once.
		if (RatePreferenceStore.getPreferences(rateContext).getLong("android_rate_install_date", 0L) == 0L)
		{
			SharedPreferences.Editor installEditor = RatePreferenceStore.getPreferences(rateContext).edit();
			installEditor.putLong("android_rate_install_date", new Date().getTime());
			installEditor.apply();
		}
		// Each onViewCreated adds one to the stored count; with no stored value the first call
		// writes 1.
		int launchTimes = RatePreferenceStore.getPreferences(rateContext).getInt("android_rate_launch_times", 0) + 1;
		SharedPreferences.Editor launchEditor = RatePreferenceStore.getPreferences(rateContext).edit();
		launchEditor.putInt("android_rate_launch_times", launchTimes);
		launchEditor.apply();

		// show the rate dialog once launch count, install age and remind interval are reached
		DrawerActivity activity = this.drawerActivity;
		RateManager shownManager = RateManager.instance;
		Context shownContext = shownManager.context;
		// The dialog needs the agree flag, true by default, and a launch count of at least
		// maxRemindCount; with the settings above that means 10 counts.
		if (RatePreferenceStore.getPreferences(shownContext).getBoolean("android_rate_is_agree_show_dialog", true)
				&& RatePreferenceStore.getPreferences(shownContext).getInt("android_rate_launch_times", 0) >= shownManager.maxRemindCount)
		{
			long installDate = shownContext.getSharedPreferences("android_rate_pref_file", 0).getLong("android_rate_install_date", 0L);
			// maxShowCount serves as the number of days since install; with 5 the required gap is
			// 5 * 86400000 = 432000000 ms.
			int installDays = shownManager.maxShowCount;
			if (new Date().getTime() - installDate >= installDays * 86400000)
			{
				long remindDate = shownContext.getSharedPreferences("android_rate_pref_file", 0)
						.getLong("android_rate_remind_interval", 0L);
				// minLaunchCount serves as the number of days since the stored remind time; with 2
				// the gap is 172800000 ms, and an unset time of 0 always passes.
				int remindDays = shownManager.minLaunchCount;
				if (new Date().getTime() - remindDate >= remindDays * 86400000)
				{
					RateManager dialogManager = RateManager.instance;
					// Skips the dialog when the activity is finishing, since a dialog needs a live
					// window to attach to.
					if (!activity.isFinishing())
					{
						RateSettings settings = dialogManager.config;
						AlertDialog.Builder builder = new AlertDialog.Builder(activity);
						builder.setMessage(activity.getString(settings.messageRes));
						builder.setTitle(activity.getString(settings.titleRes));
						// Not cancelable, so the user has to choose one of the three buttons.
						builder.setCancelable(false);
						RateDialogTracker tracker = null;
						// The tracker stays null if no weak reference was set or its target was
						// collected, and the listeners receive that null.
						Reference dialogRef = settings.dialogRef;
						if (dialogRef != null)
						{
							tracker = (RateDialogTracker) dialogRef.get();
						}
						builder.setPositiveButton(activity.getString(settings.positiveRes), new StoreClickListener(settings, activity, tracker));
						String negativeText = activity.getString(settings.negativeRes);
						// The negative and neutral buttons use the same listener type and differ
						// only in the last argument.
						RemindClickListener negativeListener = new RemindClickListener(activity, tracker, 0);
						builder.setNegativeButton(negativeText, negativeListener);
						String neutralText = activity.getString(settings.neutralRes);
						RemindClickListener neutralListener = new RemindClickListener(activity, tracker, 1);
						builder.setNeutralButton(neutralText, neutralListener);
						builder.create().show();
					}
				}
			}
		}
	}

	@Override
	public final void onDone()
	{
		// Rebuilds the swipe helper after the callback fires, so a changed preference takes
		// effect.
		this.applyContentFilter();
	}

	public final void showSnackbar()
	{
		Toolbar toolbar = this.toolbar;
		// toolbar is null once onDestroyView has run, so nothing is shown without a view.
		if (toolbar != null)
		{
			// Duration -2 is Snackbar.LENGTH_INDEFINITE, so the bar stays until it is dismissed or
			// its action is tapped.
			Snackbar snackBar = Snackbar.make(
					toolbar,
					this.drawerActivity.getApplicationContext().getResources().getString(R.string.external_link_confirmation_multiple),
					-2
			);
			snackBar.setAction(this.drawerActivity.getApplicationContext().getResources().getString(R.string.button_dismiss), new ClickHandler(this));

			DrawerActivity drawerActivity = this.drawerActivity;
			if (drawerActivity != null)
			{
				kotlinx.coroutines.flow.internal.b_2.a(drawerActivity, snackBar);
				snackBar.show();
			}
		}
	}

	public final void applyContentFilter()
	{
		// The shared preferences service must be set on AppServices; the explicit-content flag is
		// read on each call.
		SharedPreferencesServices sharedPrefs = AppServices.sharedPreferencesServices;
		if (sharedPrefs == null)
		{
			Preconditions.throwUninitialized("sharedPreferencesServices");
			throw null;
		}
		AppPreferences sessionStore = sharedPrefs.sessionStore;
		Boolean contentFilterEnabled = sessionStore.getExplicitContentEnabled();
		if (this.itemTouchHelper != null)
		{
			this.itemTouchHelper.attachToRecyclerView(null);
		}
		// A new callback and helper are built on the current adapter, so a helper never keeps an
		// adapter from an earlier view.
		SwipeCallback swipeCallback = new SwipeCallback(adapter);
		ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeCallback);
		this.itemTouchHelper = itemTouchHelper;
		// The helper is attached only when the flag is true, so swiping works only then; otherwise
		// it stays detached.
		if (contentFilterEnabled)
		{
			itemTouchHelper.attachToRecyclerView(this.recyclerView);
		}
		else
		{
			itemTouchHelper.attachToRecyclerView(null);
		}
	}

	@Override
	public final void onAttach(Context context)
	{
		super.onAttach(context);
		// The weak reference is dereferenced at once, so the field holds a strong reference until
		// onDetach clears it. A host that is not a DrawerActivity throws ClassCastException here.
		this.drawerActivity = new WeakReference<DrawerActivity>((DrawerActivity) getActivity()).get();
	}

	/**
	 * Add items to adapter and refresh list
	 */
	public final void showItems(ArrayList list)
	{
		// The list must not be empty, since get(0) would throw IndexOutOfBoundsException. The
		// first and last records supply the two fieldFive values, last one first.
		ParcelableStringDoubleRecord start = (ParcelableStringDoubleRecord) list.get(0);
		ParcelableStringDoubleRecord end = (ParcelableStringDoubleRecord) list.get(list.size() - 1);
		String startCreated = start.fieldFive;
		String endCreated = end.fieldFive;
		this.listState.selectedItem = GalleryResult.timeFrame(endCreated, startCreated);
		// Replaces the adapter's contents in place rather than building a new adapter, so the
		// RecyclerView keeps the same adapter object.
		this.adapter.items.clear();
		this.adapter.items.addAll(list);
		this.adapter.notifyDataSetChanged();
	}

	/**
	 * Show view after loading data
	 */
	public final void showContentView()
	{
		// Needs the views set up in onViewCreated; calling this after onDestroyView throws NullPointerException.
		this.progressBar.setVisibility(View.GONE);
		this.secondaryRefreshLayout.setVisibility(View.GONE);
		this.mainRefreshLayout.setVisibility(View.VISIBLE);
	}
}
