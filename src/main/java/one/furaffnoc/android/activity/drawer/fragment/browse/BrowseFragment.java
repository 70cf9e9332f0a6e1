package one.furaffnoc.android.activity.drawer.fragment.browse;

import drawer.adapter.DrawerListAdapter;

import analytics.AnalyticsLogger;

import bars.MessageBar;

import billing.BillingReceiver;

import broadcast.LocalBroadcasts;

import app.callback.CompletionCallback;

import checks.Preconditions;

import display.ViewHelper;

import crashlytics.nativesession.GalleryResult;

import app.ui.grid.GridItemState;
import app.ui.grid.GridSpanTracker;

import app.ui.listeners.FragmentHolder;
import app.ui.listeners.RateDialogTracker;

import core.AppServices;

import app.model.legacy.ParcelableStringDoubleRecord;

import navigation.NavigationHelper;

import app.prefs.AppPreferences;

import rating.ChoiceClickListener;
import rating.RateManager;
import rating.RateSettings;
import rating.StoreClickListener;

import ratestore.RatePreferenceStore;

import recycler.GridLayoutManagerHelper;
import recycler.SwipeTouchHelper;

import app.swipe.SwipeCallback;

import app.browse.BrowseLoadTask;

import themes.ThemeService;

import ui.AlertBuilder;
import ui.AlertParams;
import app.clicks.ClickHandler;
import ui.DrawerToggle;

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
import androidx.fragment.app.w_2;
import androidx.navigation.N_2;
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

import kotlinx.coroutines.internal.n_2;

public class BrowseFragment extends w_2 implements CompletionCallback
{
	/**
	 * Kept for the fragment's whole life, so the loaded items survive the view being torn down and
	 * rebuilt.
	 */
	private final GridItemState listState;
	private DrawerActivity drawerActivity;
	private Toolbar toolbar;
	private DrawerToggle drawerToggle;
	private ProgressBar progressBar;
	private SwipeRefreshLayout mainRefreshLayout;
	private SwipeRefreshLayout secondaryRefreshLayout;
	private RecyclerView recyclerView;
	private GridLayoutManagerHelper layoutManager;
	private DrawerListAdapter adapter;
	private ViewHelper viewHelper;
	/**
	 * Stays false until E first runs; after that, O shows the saved items instead of starting a
	 * new load.
	 */
	private Boolean dataLoaded;

	private BillingReceiver billingReceiver;

	private ThemeService themeService;

	private GridSpanTracker endlessScrollListener;

	public BrowseFragment()
	{
			listState = new GridItemState();
			listState.items = new ArrayList<>();
			dataLoaded = false;
	}

	@Override
	public final void A(Bundle savedInstanceState)
	{
		super.A(savedInstanceState);
		a0();

		ThemeService service = AppServices.themesService;
		if (service == null)
		{
			Preconditions.throwUninitialized("themesService");
			// throw null makes the compiler treat the branch as ending here; if reached, it raises
			// NullPointerException.
			throw null;
		}
		this.themeService = service;
	}

	@Override
	public final void B(Menu menu, MenuInflater inflater)
	{
		// Theme mode 0 selects the light menu; every other value selects the dark one.
		int menuId = themeService.preferences.getThemeIndex();
		inflater.inflate((0 == menuId) ? R.menu.menu_browse :R.menu.menu_browse_dark , menu);
	}

	@Override
	public final View C(
			LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState
	)
	{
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
		// Uses the same rule as the menu: 0 selects the light layout, any other value the dark
		// one.
		int themeId = this.themeService.preferences.getThemeIndex();
		return inflater.inflate((0 == themeId) ? R.layout.fragment_browse : R.layout.fragment_browse_dark, container, false);
	}

	@Override
	public final void E()
	{
		// Saves the adapter's list before the adapter is dropped, so O can rebuild the adapter on
		// the same items.
		this.dataLoaded = true;
		DrawerListAdapter adapter = this.adapter;
		if (adapter != null)
		{
			this.listState.items = adapter.items;
		}
		this.drawerActivity.o(null);
		this.toolbar = null;
		DrawerLayout drawerLayout = this.drawerActivity.drawerLayout;
		// Uses the same toggle instance that O handed to drawerLayout, so this must run before the
		// field is cleared below.
		drawerLayout.t(this.drawerToggle);
		this.drawerToggle = null;
		this.viewHelper = null;
		this.progressBar = null;
		this.secondaryRefreshLayout = null;
		this.mainRefreshLayout = null;
		this.recyclerView = null;
		this.layoutManager = null;
		this.adapter = null;
		this.endlessScrollListener = null;
		super.E();
	}

	@Override
	public final void F()
	{
		this.drawerActivity = null;
		this.themeService = null;
		super.F();
	}

	/**
	 * Handles action bar item click
	 *
	 * @param item item used.
	 * @return true if the item was handled
	 */
	@Override
	public final boolean I(MenuItem item)
	{
		// Only the browse preference item is handled; returning false leaves other items to other
		// handlers.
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
		androidx.navigation.w_2 navController = navigationHelper.navController;
		N_2 currentDestination = navController.g();
		if (currentDestination == null || !Integer.valueOf(currentDestination.y).equals(R.id.bottomNavBrowsePreference))
		{
			// A null current destination also leads to navigation.
			n_2.j(
					navController,
					R.id.buttomNavBrowsePreference,
					new Bundle());
		}

		return true;
	}

	@Override
	public final void J()
	{
		super.J();
		DrawerActivity drawerActivity = this.drawerActivity;
		if (drawerActivity != null)
			LocalBroadcasts.getInstance(drawerActivity).unregisterReceiver(this.billingReceiver);
	}

	@Override
	public final void K()
	{
		super.K();

		// A new receiver is made on each call, and J unregisters it. When drawerActivity is null
		// it is created but never registered.
		billingReceiver = new BillingReceiver(this);
		DrawerActivity drawerActivity = this.drawerActivity;
		if (drawerActivity != null)
			LocalBroadcasts.getInstance(drawerActivity).registerReceiver(this.billingReceiver, new IntentFilter("one.furaffnoc.android.service.BillingManageSlideReceiver"));
	}

	@Override
	public final void M()
	{
		super.M();

		String title = this.drawerActivity.getResources().getString(R.string.title_fragment_browse);
		this.drawerActivity.setTitle(title);
		this.drawerActivity.navigationView.setCheckedItem(R.id.nav_browse);
	}

	@Override
	public final void O(View view, Bundle savedInstanceState)
	{
		this.toolbar = (Toolbar) view.findViewById(R.id.browse_toolbar);
		this.progressBar = (ProgressBar) view.findViewById(R.id.topic_browse_progress_bar);
		this.mainRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.main_refresh_layout);
		this.secondaryRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.secondary_refresh_layout);
		this.recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_fragment);

		this.drawerActivity.o(this.toolbar);

		this.drawerToggle = new DrawerToggle(this.drawerActivity, this.drawerActivity.drawerLayout, this.toolbar);
		this.drawerActivity.drawerLayout.a(this.drawerToggle);
		this.drawerToggle.syncState();

		Context appContext = this.drawerActivity.getApplicationContext();
		this.viewHelper = new ViewHelper(appContext, 0);

		this.mainRefreshLayout.setOnRefreshListener(new FragmentHolder(this));
		this.mainRefreshLayout.setDistanceToTriggerSync(-1);

		this.secondaryRefreshLayout.setOnRefreshListener(new FragmentHolder(this));
		this.secondaryRefreshLayout.setDistanceToTriggerSync(-1);

		this.layoutManager = this.viewHelper.createLayoutManager();
		this.layoutManager.configure();
		GridLayoutManagerHelper layoutManager = this.layoutManager;
		if (layoutManager instanceof LinearLayoutManager)
		{
			((LinearLayoutManager) layoutManager).C = 10;
		}

		this.endlessScrollListener = new GridSpanTracker(this, this.layoutManager, 0);
		this.recyclerView.j(this.endlessScrollListener);
		this.recyclerView.setLayoutManager(this.layoutManager);
		this.adapter = new DrawerListAdapter(this.listState.items, this.drawerActivity, 0);

		this.adapter.h(false);
		this.recyclerView.setAdapter(this.adapter);
		// With no item animator, list updates redraw without change animations.
		this.recyclerView.setItemAnimator(null);
		this.recyclerView.setItemViewCacheSize(10);
		// Must run after the adapter is created above, because SwipeCallback is built from the
		// adapter field.
		this.applyContentFilter();

		if (this.dataLoaded)
		{
			showContentView();
		}
		else
		{
			// Starts from an empty list, so the first load does not show leftover items.
			this.endlessScrollListener.reset();
			this.listState.count = 2;
			this.listState.items = new ArrayList();

			new BrowseLoadTask(this, 1).execute();
		}

		// rate dialog: lazily create the shared manager and configure it
		appContext = this.drawerActivity.getApplicationContext();
		if (RateManager.instance == null)
		{
			synchronized (RateManager.class)
			{
				if (RateManager.instance == null)
				{
					// The second check inside the lock stops a thread that waited from replacing a
					// manager another thread just created.
					RateManager.instance = new RateManager(appContext);
				}
			}
		}
		RateManager rateManager = RateManager.instance;
		RateSettings config = rateManager.config;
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
		// Nothing else holds this tracker, so dialogRef.get() below may return null. The dialog
		// listeners then receive a null tracker.
		config.dialogRef = new WeakReference<RateDialogTracker>(new RateDialogTracker());

		// record install date on first launch and count launches
		Context rateContext = rateManager.context;
		// The install date is written only while the stored value is 0, so later runs keep the
		// first date.
		if (RatePreferenceStore.getPreferences(rateContext).getLong("android_rate_install_date", 0L) == 0L)
		{
			SharedPreferences.Editor installEditor = RatePreferenceStore.getPreferences(rateContext).edit();
			installEditor.putLong("android_rate_install_date", new Date().getTime());
			installEditor.apply();
		}
		// Counts every run of this method, including view rebuilds, not just app starts.
		int launchTimes = RatePreferenceStore.getPreferences(rateContext).getInt("android_rate_launch_times", 0) + 1;
		SharedPreferences.Editor launchEditor = RatePreferenceStore.getPreferences(rateContext).edit();
		launchEditor.putInt("android_rate_launch_times", launchTimes);
		launchEditor.apply();

		// show the rate dialog once launch count, install age and remind interval are reached
		DrawerActivity activity = this.drawerActivity;
		RateManager shownManager = RateManager.instance;
		Context shownContext = shownManager.context;
		// The launch threshold comes from maxRemindCount (10 here). The dialog needs at least 10
		// counted runs and agreement not switched off.
		if (RatePreferenceStore.getPreferences(shownContext).getBoolean("android_rate_is_agree_show_dialog", true)
				&& RatePreferenceStore.getPreferences(shownContext).getInt("android_rate_launch_times", 0) >= shownManager.maxRemindCount)
		{
			long installDate = shownContext.getSharedPreferences("android_rate_pref_file", 0).getLong("android_rate_install_date", 0L);
			int installDays = shownManager.maxShowCount;
			// The day count comes from maxShowCount: 5 * 86400000 = 432,000,000 ms. The product is
			// int, so the day count must stay at 24 or below (24 * 86400000 = 2,073,600,000).
			if (new Date().getTime() - installDate >= installDays * 86400000)
			{
				long remindDate = shownContext.getSharedPreferences("android_rate_pref_file", 0)
						.getLong("android_rate_remind_interval", 0L);
				int remindDays = shownManager.minLaunchCount;
				// The day count comes from minLaunchCount: 2 days = 172,800,000 ms. A missing
				// remind date reads as 0, so this check passes.
				if (new Date().getTime() - remindDate >= remindDays * 86400000)
				{
					RateManager dialogManager = RateManager.instance;
					// Showing a dialog on a finishing activity would fail, so the dialog is
					// skipped then.
					if (!activity.isFinishing())
					{
						RateSettings settings = dialogManager.config;
						AlertBuilder builder = new AlertBuilder(activity);
						builder.setMessage(activity.getString(settings.messageRes));
						builder.setTitle(activity.getString(settings.titleRes));
						// Not cancelable, so the dialog only closes through one of its three
						// buttons.
						builder.setCancelable(false);
						RateDialogTracker tracker = null;
						Reference dialogRef = settings.dialogRef;
						if (dialogRef != null)
						{
							tracker = (RateDialogTracker) dialogRef.get();
						}
						builder.setPositiveButton(activity.getString(settings.positiveRes), new StoreClickListener(settings, activity, tracker));
						String negativeText = activity.getString(settings.negativeRes);
						// The last argument tells the two choice listeners apart: 0 for the
						// negative button, 1 for the neutral button.
						ChoiceClickListener negativeListener = new ChoiceClickListener(activity, tracker, 0);
						AlertParams negativeParams = (AlertParams) builder.params;
						negativeParams.negativeButtonText = negativeText;
						negativeParams.negativeButtonListener = negativeListener;
						String neutralText = activity.getString(settings.neutralRes);
						ChoiceClickListener neutralListener = new ChoiceClickListener(activity, tracker, 1);
						AlertParams neutralParams = (AlertParams) builder.params;
						neutralParams.neutralButtonText = neutralText;
						neutralParams.neutralButtonListener = neutralListener;
						builder.create().show();
					}
				}
			}
		}
	}

	@Override
	public final void onDone()
	{
		this.applyContentFilter();
	}

	public final void showSnackbar()
	{
		Toolbar toolbar = this.toolbar;
		// toolbar is null once E has run, so nothing is shown without a view.
		if (toolbar != null)
		{
			MessageBar snackBar = MessageBar.make(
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
		SharedPreferencesServices sharedPrefs = AppServices.sharedPreferencesServices;
		if (sharedPrefs == null)
		{
			Preconditions.throwUninitialized("sharedPreferencesServices");
			throw null;
		}
		AppPreferences sessionStore = sharedPrefs.sessionStore;
		// A null result throws NullPointerException when unboxed in the if below.
		Boolean contentFilterEnabled = sessionStore.getExplicitContentEnabled();
		SwipeCallback swipeCallback = new SwipeCallback(adapter);
		SwipeTouchHelper itemTouchHelper = new SwipeTouchHelper(swipeCallback);
		if (contentFilterEnabled)
		{
			itemTouchHelper.attach(this.recyclerView);
		}
		else
		{
			// When the filter is off, the new helper is attached to null instead of the list.
			itemTouchHelper.attach(null);
		}
	}

	@Override
	public final void z(Context context)
	{
		super.z(context);
		// The weak reference is dereferenced at once, so the field holds a strong reference until
		// F clears it. A host that is not a DrawerActivity throws ClassCastException here.
		this.drawerActivity = new WeakReference<DrawerActivity>((DrawerActivity) m()).get();
	}

	/**
	 * Add items to adapter and refresh list
	 */
	public final void showItems(ArrayList list)
	{
		// list must not be empty, or get(0) throws. With one item, start and end are the same
		// record.
		ParcelableStringDoubleRecord start = (ParcelableStringDoubleRecord) list.get(0);
		ParcelableStringDoubleRecord end = (ParcelableStringDoubleRecord) list.get(list.size() - 1);
		String startCreated = start.fieldFive;
		String endCreated = end.fieldFive;
		// Arguments go end first, then start.
		this.listState.selectedItem = GalleryResult.timeFrame(endCreated, startCreated);
		// If list is adapter.items itself, clear() empties it before addAll copies it.
		this.adapter.items.clear();
		this.adapter.items.addAll(list);
		this.adapter.d();
	}

	/**
	 * Show view after loading data
	 */
	public final void showContentView()
	{
		// Needs the views set up in O; calling this after E throws NullPointerException.
		this.progressBar.setVisibility(View.GONE);
		this.secondaryRefreshLayout.setVisibility(View.GONE);
		this.mainRefreshLayout.setVisibility(View.VISIBLE);
	}
}
