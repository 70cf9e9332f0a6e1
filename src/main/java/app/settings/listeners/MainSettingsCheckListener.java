/*
 * Turns each settings switch toggle in MainSettingsFragment into a stored preference. One listener
 * is built per switch, and the int given to the constructor picks, in onCheckedChanged, which
 * switch is read and which preference key it is written under. Display values go through the
 * fragment's displayPreferences inside a synchronized block on that provider. Notification values
 * go through notificationPreferences and are followed by clearImageCacheIfResumed. Some branches
 * first log an analytics event through AppServices.analiticService and stop with an exception if
 * that service is unset. The notifications branch can refuse the change, showing a permission
 * dialog and switching the control back off.
 */
package app.settings.listeners;

import androidx.appcompat.app.AlertDialog;

import app.dialogs.NoOpClickListener;

import core.AppServices;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.widget.CompoundButton;

import app.clicks.BaseIconProvider;

import kotlinx.coroutines.internal.n_2;

import androidx.core.content.ContextCompat;

import one.furaffnoc.android.R;
import one.furaffnoc.android.activity.drawer.DrawerActivity;
import one.furaffnoc.android.activity.drawer.fragment.mainSettings.MainSettingsFragment;
import one.furaffnoc.android.common.services.AnalyticsService;

import checks.Preconditions;

import analytics.AnalyticsLogger;

import app.clicks2.PermissionDialogListener;

import permissions.FragmentClickListener;

import androidx.core.app.ActivityCompat;

public final class MainSettingsCheckListener implements CompoundButton.OnCheckedChangeListener {
	/**
	 * The fragment whose switches and preference stores every branch reads; it is set once in the
	 * constructor and never replaced.
	 */
	public final MainSettingsFragment fragment;
	// Selects which setting switch this listener handles.
	public final int kind;

	/**
	 * Every value of i, including ones outside 1 to 11 such as 0, takes a branch that stores the
	 * same expression, so kind is the only state that differs between instances.
	 */
	public MainSettingsCheckListener(MainSettingsFragment mainSettingsFragment, int i) {
		this.kind = i;
		switch (i) {
			case 1:
				this.fragment = (MainSettingsFragment) n_2.b(mainSettingsFragment);
				return;
			case 2:
				this.fragment = (MainSettingsFragment) n_2.b(mainSettingsFragment);
				return;
			case 3:
				this.fragment = (MainSettingsFragment) n_2.b(mainSettingsFragment);
				return;
			case 4:
				this.fragment = (MainSettingsFragment) n_2.b(mainSettingsFragment);
				return;
			case 5:
				this.fragment = (MainSettingsFragment) n_2.b(mainSettingsFragment);
				return;
			case 6:
				this.fragment = (MainSettingsFragment) n_2.b(mainSettingsFragment);
				return;
			case 7:
				this.fragment = (MainSettingsFragment) n_2.b(mainSettingsFragment);
				return;
			case 8:
				this.fragment = (MainSettingsFragment) n_2.b(mainSettingsFragment);
				return;
			case 9:
				this.fragment = (MainSettingsFragment) n_2.b(mainSettingsFragment);
				return;
			case 10:
				this.fragment = (MainSettingsFragment) n_2.b(mainSettingsFragment);
				return;
			case 11:
				this.fragment = (MainSettingsFragment) n_2.b(mainSettingsFragment);
				return;
			default:
				this.fragment = (MainSettingsFragment) n_2.b(mainSettingsFragment);
				return;
		}
	}

	/**
	 * Logs main_change_auto_close, then reads the darkThemeSwitch state, not the button passed to
	 * onCheckedChanged, and saves it under the settings_key_thread_close_confirm string key.
	 */
	private void onAutoCloseChanged() {
		MainSettingsFragment mainSettingsFragment = this.fragment;
		mainSettingsFragment.getClass();
		AnalyticsService analyticsService = AppServices.analiticService;
		// Preconditions.throwUninitialized is expected to throw; if it returns, throw null raises
		// a NullPointerException, so no event is logged and nothing is written while the service
		// is unset. The same guard repeats in the other logging branches.
		if (analyticsService == null) {
			Preconditions.throwUninitialized("analiticService");
			throw null;
		}
		AnalyticsLogger.logEvent(analyticsService, "main_change_auto_close");
		Boolean valueOf = Boolean.valueOf(mainSettingsFragment.darkThemeSwitch.isChecked());
		BaseIconProvider baseIconProvider = mainSettingsFragment.displayPreferences;
		// The write holds the provider's monitor so displayPreferences writes from these listeners
		// don't interleave; the notificationPreferences writes further down take no lock.
		synchronized (baseIconProvider) {
			baseIconProvider.putBoolean(valueOf, ((Context) baseIconProvider.context).getString(R.string.settings_key_thread_close_confirm));
		}
	}

	/**
	 * Logs main_change_auto_download, then saves the saveToStorageSwitch state under
	 * settings_key_auto_download.
	 */
	private void onAutoDownloadChanged() {
		MainSettingsFragment mainSettingsFragment = this.fragment;
		mainSettingsFragment.getClass();
		AnalyticsService analyticsService = AppServices.analiticService;
		if (analyticsService == null) {
			Preconditions.throwUninitialized("analiticService");
			throw null;
		}
		AnalyticsLogger.logEvent(analyticsService, "main_change_auto_download");
		// When b_2.i returns false for the activity, the switch is forced off before its state is
		// read below, so false is what gets stored; b_2.g is also called, but only below API 33.
		if (!kotlinx.coroutines.flow.internal.b_2.i(mainSettingsFragment.activity)) {
			mainSettingsFragment.saveToStorageSwitch.setChecked(false);
			if (Build.VERSION.SDK_INT < 33) {
				kotlinx.coroutines.flow.internal.b_2.g(mainSettingsFragment.activity);
			}
		}
		// Read after the possible setChecked(false), so the stored value matches what the control
		// now shows.
		Boolean valueOf = Boolean.valueOf(mainSettingsFragment.saveToStorageSwitch.isChecked());
		BaseIconProvider baseIconProvider = mainSettingsFragment.displayPreferences;
		synchronized (baseIconProvider) {
			baseIconProvider.putBoolean(valueOf, ((Context) baseIconProvider.context).getString(R.string.settings_key_auto_download));
		}
	}

	/**
	 * Dispatches on kind: 0 is auto close, 1 auto download, 2 nsfwSwitch, 3 to 10 the notification
	 * preview, enabled, compact view, autoplay, confirm, sound, LED and vibration switches, and
	 * any other value the hideReadSwitch. The compoundButton and z arguments are unused; each
	 * branch re-reads the checked state from the fragment's own switch field.
	 */
	@Override
	public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
		switch (this.kind) {
			case 0:
				onAutoCloseChanged();
				return;
			case 1:
				onAutoDownloadChanged();
				return;
			case 2:
				MainSettingsFragment mainSettingsFragment = this.fragment;
				Boolean valueOf = Boolean.valueOf(mainSettingsFragment.nsfwSwitch.isChecked());
				BaseIconProvider baseIconProvider = mainSettingsFragment.displayPreferences;
				synchronized (baseIconProvider) {
					baseIconProvider.putBoolean(valueOf, ((Context) baseIconProvider.context).getString(R.string.settings_key_nsfw_show));
				}
				return;
			case 3:
				MainSettingsFragment mainSettingsFragment2 = this.fragment;
				BaseIconProvider baseIconProvider2 = mainSettingsFragment2.notificationPreferences;
				// The notification value is written without synchronization and then
				// clearImageCacheIfResumed is called, the same pattern that cases 5 to 10 and the
				// default repeat.
				baseIconProvider2.putBoolean(Boolean.valueOf(mainSettingsFragment2.previewSwitch.isChecked()), ((Context) baseIconProvider2.context).getString(R.string.settings_key_notification_preview));
				mainSettingsFragment2.clearImageCacheIfResumed();
				return;
			case 4:
				MainSettingsFragment mainSettingsFragment3 = this.fragment;
				mainSettingsFragment3.getClass();
				AnalyticsService analyticsService = AppServices.analiticService;
				if (analyticsService == null) {
					Preconditions.throwUninitialized("analiticService");
					throw null;
				}
				AnalyticsLogger.logEvent(analyticsService, "main_change_notification_enabled");
				// A checkSelfPermission result other than 0 (PackageManager.PERMISSION_GRANTED) on
				// API 33 or later rejects the change; below API 33, or once granted, the else
				// branch saves the switch state.
				if (Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(mainSettingsFragment3.activity, "android.permission.POST_NOTIFICATIONS") != 0) {
					DrawerActivity drawerActivity = mainSettingsFragment3.activity;
					// Checked again against the application context; if that reports granted, no
					// dialog is shown, but the switch is still turned off below.
					if (ContextCompat.checkSelfPermission(drawerActivity.getApplicationContext(), "android.permission.POST_NOTIFICATIONS") != 0) {
						Activity activity = (Activity) androidx.compose.ui.tooling.c_2.i(drawerActivity);
						// The rationale flag picks the dialog. True gives a cancelable dialog
						// whose OK goes through FragmentClickListener; false gives a
						// non-cancelable one whose OK goes through PermissionDialogListener.
						if (ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.POST_NOTIFICATIONS")) {
							AlertDialog.Builder builder = new AlertDialog.Builder(activity);
							builder.setCancelable(true);
							builder.setTitle("Permission");
							builder.setMessage("For receive notifications necessary post notifications permission.\nTo enable permission go to Settings > Permissions");
							builder.setPositiveButton(android.R.string.ok, new FragmentClickListener((DrawerActivity) activity));
							builder.setNegativeButton(android.R.string.cancel, new NoOpClickListener());
							builder.create().show();
						} else {
							AlertDialog.Builder builder2 = new AlertDialog.Builder(activity);
							builder2.setCancelable(true);
							builder2.setTitle("Permission");
							builder2.setMessage("For receive notifications necessary post notifications permission.");
							builder2.setPositiveButton(android.R.string.ok, new PermissionDialogListener(activity, 0));
							builder2.setNegativeButton(android.R.string.cancel, new NoOpClickListener());
							// Overrides the setCancelable(true) above, so this dialog can't be
							// dismissed with back or an outside touch, only with its buttons.
							builder2.setCancelable(false);
							builder2.create().show();
						}
					}
					// Example: on API 34 with the permission denied, the user's toggle is undone
					// here and settings_key_notification_enabled keeps its old value.
					mainSettingsFragment3.notificationsSwitch.setChecked(false);
					return;
				} else {
					BaseIconProvider baseIconProvider3 = mainSettingsFragment3.notificationPreferences;
					baseIconProvider3.putBoolean(Boolean.valueOf(mainSettingsFragment3.notificationsSwitch.isChecked()), ((Context) baseIconProvider3.context).getString(R.string.settings_key_notification_enabled));
					// updateSettingsEnabled runs only on this success path, never when the
					// permission is refused.
					mainSettingsFragment3.updateSettingsEnabled();
					mainSettingsFragment3.clearImageCacheIfResumed();
					return;
				}
			case 5:
				MainSettingsFragment mainSettingsFragment4 = this.fragment;
				BaseIconProvider baseIconProvider4 = mainSettingsFragment4.notificationPreferences;
				baseIconProvider4.putBoolean(Boolean.valueOf(mainSettingsFragment4.compactViewSwitch.isChecked()), ((Context) baseIconProvider4.context).getString(R.string.settings_key_notification_compact_view));
				mainSettingsFragment4.clearImageCacheIfResumed();
				return;
			case 6:
				MainSettingsFragment mainSettingsFragment5 = this.fragment;
				BaseIconProvider baseIconProvider5 = mainSettingsFragment5.notificationPreferences;
				baseIconProvider5.putBoolean(Boolean.valueOf(mainSettingsFragment5.autoplaySwitch.isChecked()), ((Context) baseIconProvider5.context).getString(R.string.settings_key_notification_autoplay));
				mainSettingsFragment5.clearImageCacheIfResumed();
				return;
			case 7:
				MainSettingsFragment mainSettingsFragment6 = this.fragment;
				BaseIconProvider baseIconProvider6 = mainSettingsFragment6.notificationPreferences;
				baseIconProvider6.putBoolean(Boolean.valueOf(mainSettingsFragment6.confirmSwitch.isChecked()), ((Context) baseIconProvider6.context).getString(R.string.settings_key_notification_confirm));
				mainSettingsFragment6.clearImageCacheIfResumed();
				return;
			case 8:
				MainSettingsFragment mainSettingsFragment7 = this.fragment;
				BaseIconProvider baseIconProvider7 = mainSettingsFragment7.notificationPreferences;
				baseIconProvider7.putBoolean(Boolean.valueOf(mainSettingsFragment7.soundSwitch.isChecked()), ((Context) baseIconProvider7.context).getString(R.string.settings_key_notification_sound));
				mainSettingsFragment7.clearImageCacheIfResumed();
				return;
			case 9:
				MainSettingsFragment mainSettingsFragment8 = this.fragment;
				BaseIconProvider baseIconProvider8 = mainSettingsFragment8.notificationPreferences;
				baseIconProvider8.putBoolean(Boolean.valueOf(mainSettingsFragment8.ledSwitch.isChecked()), ((Context) baseIconProvider8.context).getString(R.string.settings_key_notification_led));
				mainSettingsFragment8.clearImageCacheIfResumed();
				return;
			case 10:
				MainSettingsFragment mainSettingsFragment9 = this.fragment;
				BaseIconProvider baseIconProvider9 = mainSettingsFragment9.notificationPreferences;
				baseIconProvider9.putBoolean(Boolean.valueOf(mainSettingsFragment9.vibrationSwitch.isChecked()), ((Context) baseIconProvider9.context).getString(R.string.settings_key_notification_vibration));
				mainSettingsFragment9.clearImageCacheIfResumed();
				return;
			// Reached for kind 11 and for any other value not listed above.
			default:
				MainSettingsFragment mainSettingsFragment10 = this.fragment;
				BaseIconProvider baseIconProvider10 = mainSettingsFragment10.notificationPreferences;
				baseIconProvider10.putBoolean(Boolean.valueOf(mainSettingsFragment10.hideReadSwitch.isChecked()), ((Context) baseIconProvider10.context).getString(R.string.settings_key_notification_hide_read));
				mainSettingsFragment10.clearImageCacheIfResumed();
				return;
		}
	}
}
