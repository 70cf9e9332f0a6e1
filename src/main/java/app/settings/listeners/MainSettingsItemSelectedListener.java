/*
 * Saves the main settings spinners' selections. The int given to the constructor picks whether
 * onItemSelected handles language (0), notification check interval (1), image size (2), start page
 * (3) or, for any other value, the adult filter spinner, written as a theme index. Each branch
 * re-reads its own spinner's position from the fragment instead of using the position argument. It
 * maps that position to a stored value, with a fallback for unexpected positions, and writes it to
 * displayPreferences or notificationPreferences. Language and theme changes recreate the activity
 * when the stored value changes.
 */
package app.settings.listeners;

import core.AppServices;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import app.clicks.BaseIconProvider;

import kotlinx.coroutines.internal.n_2;

import analytics.AnalyticsLogger;

import one.furaffnoc.android.R;
import one.furaffnoc.android.activity.drawer.fragment.mainSettings.MainSettingsFragment;
import one.furaffnoc.android.common.services.AnalyticsService;

import checks.Preconditions;

public final class MainSettingsItemSelectedListener implements AdapterView.OnItemSelectedListener {
	public final MainSettingsFragment fragment;
	// Selects which spinner this listener handles.
	public final int kind;

	/**
	 * Every branch stores the same fragment expression; kind alone selects the behavior.
	 */
	public MainSettingsItemSelectedListener(MainSettingsFragment mainSettingsFragment, int i) {
		this.kind = i;
		if (i != 1) {
			if (i != 2) {
				if (i != 3) {
					if (i != 4) {
						this.fragment = (MainSettingsFragment) n_2.b(mainSettingsFragment);
						return;
					}
					this.fragment = (MainSettingsFragment) n_2.b(mainSettingsFragment);
					return;
				}
				this.fragment = (MainSettingsFragment) n_2.b(mainSettingsFragment);
				return;
			}
			this.fragment = (MainSettingsFragment) n_2.b(mainSettingsFragment);
			return;
		}
		this.fragment = (MainSettingsFragment) n_2.b(mainSettingsFragment);
	}

	/**
	 * Positions 0 to 3 map to en, zh, ko and pt; any other position falls back to en.
	 */
	private void onLanguageChanged() {
		String str;
		MainSettingsFragment mainSettingsFragment = this.fragment;
		mainSettingsFragment.getClass();
		AnalyticsService analyticsService = AppServices.analiticService;
		if (analyticsService == null) {
			Preconditions.throwUninitialized("analiticService");
			throw null;
		}
		AnalyticsLogger.logEvent(analyticsService, "main_change_language");
		int selectedItemPosition = mainSettingsFragment.languageSpinner.getSelectedItemPosition();
		// The previous code is read before the write, defaulting to en when nothing is stored, so
		// the comparison below sees the old value.
		String j6 = mainSettingsFragment.displayPreferences.getString(((Context) mainSettingsFragment.displayPreferences.context).getString(R.string.settings_key_language), "en");
		if (selectedItemPosition == 0) {
			str = "en";
		} else if (selectedItemPosition == 1) {
			str = "zh";
		} else if (selectedItemPosition == 2) {
			str = "ko";
		} else {
			str = selectedItemPosition != 3 ? "en" : "pt";
		}
		BaseIconProvider baseIconProvider = mainSettingsFragment.displayPreferences;
		synchronized (baseIconProvider) {
			baseIconProvider.putString(((Context) baseIconProvider.context).getString(R.string.settings_key_language), str);
		}
		// Recreating only on change avoids a restart when the same language is picked again.
		// Example: stored en and position 2 give ko, which differs, so the activity is recreated.
		if (!j6.equals(str)) {
			mainSettingsFragment.requireActivity().recreate();
		}
	}

	@Override
	public final void onItemSelected(AdapterView adapterView, View view, int i, long j6) {
		Integer num;
		switch (this.kind) {
			case 0:
				onLanguageChanged();
				return;
			case 1:
				MainSettingsFragment mainSettingsFragment = this.fragment;
				// Position 0 gives the largest value, 21600000, and each later position a smaller
				// one, down to 300000 at position 6; any position past 6 gets 60000.
				// clearImageCacheIfResumed follows every choice.
				switch (mainSettingsFragment.notificationIntervalSpinner.getSelectedItemPosition()) {
					case 0:
						mainSettingsFragment.notificationPreferences.setCheckInterval(21600000L);
						break;
					case 1:
						mainSettingsFragment.notificationPreferences.setCheckInterval(14400000L);
						break;
					case 2:
						mainSettingsFragment.notificationPreferences.setCheckInterval(7200000L);
						break;
					case 3:
						mainSettingsFragment.notificationPreferences.setCheckInterval(3600000L);
						break;
					case 4:
						mainSettingsFragment.notificationPreferences.setCheckInterval(1800000L);
						break;
					case 5:
						mainSettingsFragment.notificationPreferences.setCheckInterval(600000L);
						break;
					case 6:
						mainSettingsFragment.notificationPreferences.setCheckInterval(300000L);
						break;
					default:
						mainSettingsFragment.notificationPreferences.setCheckInterval(60000L);
						break;
				}
				mainSettingsFragment.clearImageCacheIfResumed();
				return;
			case 2:
				MainSettingsFragment mainSettingsFragment2 = this.fragment;
				mainSettingsFragment2.getClass();
				AnalyticsService analyticsService = AppServices.analiticService;
				if (analyticsService == null) {
					Preconditions.throwUninitialized("analiticService");
					throw null;
				}
				AnalyticsLogger.logEvent(analyticsService, "main_change_quality");
				// Positions 0, 1 and 2 give 1600, 800 and 600, and any other gives 400; the size
				// is stored as a string.
				int selectedItemPosition = mainSettingsFragment2.imageSizeSpinner.getSelectedItemPosition();
				if (selectedItemPosition != 0) {
					if (selectedItemPosition != 1) {
						if (selectedItemPosition != 2) {
							mainSettingsFragment2.displayPreferences.setImageSize("400");
							return;
						} else {
							mainSettingsFragment2.displayPreferences.setImageSize("600");
							return;
						}
					}
					mainSettingsFragment2.displayPreferences.setImageSize("800");
					return;
				}
				mainSettingsFragment2.displayPreferences.setImageSize("1600");
				return;
			case 3:
				MainSettingsFragment mainSettingsFragment3 = this.fragment;
				mainSettingsFragment3.getClass();
				AnalyticsService analyticsService2 = AppServices.analiticService;
				if (analyticsService2 == null) {
					Preconditions.throwUninitialized("analiticService");
					throw null;
				}
				AnalyticsLogger.logEvent(analyticsService2, "main_change_start_page");
				int selectedItemPosition2 = mainSettingsFragment3.startPageSpinner.getSelectedItemPosition();
				// browse is both the value for position 0 and the fallback for positions past 4.
				String str = "browse";
				if (selectedItemPosition2 != 0) {
					if (selectedItemPosition2 != 1) {
						if (selectedItemPosition2 != 2) {
							if (selectedItemPosition2 != 3) {
								str = selectedItemPosition2 != 4 ? "browse" : "search";
							} else {
								str = "notes";
							}
						} else {
							str = "notifications";
						}
					} else {
						str = "submission";
					}
				}
				BaseIconProvider baseIconProvider = mainSettingsFragment3.displayPreferences;
				synchronized (baseIconProvider) {
					baseIconProvider.putString(((Context) baseIconProvider.context).getString(R.string.settings_key_start_panel), str);
				}
				return;
			default:
				MainSettingsFragment mainSettingsFragment4 = this.fragment;
				mainSettingsFragment4.getClass();
				AnalyticsService analyticsService3 = AppServices.analiticService;
				if (analyticsService3 == null) {
					Preconditions.throwUninitialized("analiticService");
					throw null;
				}
				AnalyticsLogger.logEvent(analyticsService3, "main_change_theme");
				// Position 0 stores theme index 0 and every other position stores 1. Example:
				// stored 0 and position 1 write 1 and, since 0 differs from 1, recreate the
				// activity.
				Integer valueOf = Integer.valueOf(mainSettingsFragment4.adultFilterSpinner.getSelectedItemPosition());
				Integer themeIndex = mainSettingsFragment4.displayPreferences.getThemeIndex();
				if (valueOf.intValue() != 0) {
					if (valueOf.intValue() != 1) {
						num = 1;
					} else {
						num = 1;
					}
				} else {
					num = 0;
				}
				mainSettingsFragment4.displayPreferences.setThemeIndex(num);
				// The check compares the earlier stored index with the spinner position itself.
				if (!themeIndex.equals(valueOf)) {
					mainSettingsFragment4.requireActivity().recreate();
				}
				return;
		}
	}

	/**
	 * Leaving the spinner with no selection changes no setting.
	 */
	@Override
	public final void onNothingSelected(AdapterView adapterView) {
	}
}
