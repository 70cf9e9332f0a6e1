/*
 * Picks item layout resources and a layout manager from a stored count. The count comes from one
 * of two preference stores chosen by the identifier. The constructor keeps the identifier as mode
 * and binds settings, and getCount reads that store for both later calls.
 */
package app.theme;

import app.clicks.BaseIconProvider;

import app.prefs.AppPreferences;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import layouts.ListLayoutConfig;

import core.AppServices;

public final class ThemeIconResolver extends BaseIconProvider {
	public final AppPreferences settings;
	public final int mode;

	/**
	 * Initializes a new instance of the ThemeIconResolver class.
	 *
	 */
	public ThemeIconResolver(final android.content.Context context, final int identifier) {
		super(context, 2);

		mode = identifier;
		// The default branch is written first but applies only when no case matches, so only
		// identifier 1 selects notifyStore.
		switch(identifier) {
			default -> {
				settings = AppServices.sharedPreferencesServices
					.historyStore;
			}
			case 1 -> {
				settings = AppServices.sharedPreferencesServices
					.notifyStore;
			}
		}
	}

	public Integer getLayoutRes() {
		// Picks one of four ids per mode by testing for a count of exactly one and theme index 0.
		// Mode 0 has its own set and any other mode uses the second, so mode 2 reads historyStore
		// yet takes the second set.
		return switch(mode) {
			case 0 -> {
				if (getCount() == 1) {
					yield (AppServices.themesService.preferences.getThemeIndex() == 0)
						? 2131493023 : 2131493022;
				} else {
					yield (AppServices.themesService.preferences.getThemeIndex() == 0)
						? 2131493021 : 2131493020;
				}
			}
			default -> {
				if (getCount() == 1) {
					yield (AppServices.themesService.preferences.getThemeIndex() == 0)
						? 2131493031 : 2131493030;
				} else {
					yield (AppServices.themesService.preferences.getThemeIndex() == 0)
						? 2131493029 : 2131493028;
				}
			}
		};
	}

	public Integer getCount() {
		return switch(mode) {
			default -> {
				yield settings.getInt();
			}
			case 1 -> {
				yield settings.getInt();
			}
		};
	}

	/** A list for one column, else a grid with the stored number of columns. */
	public RecyclerView.LayoutManager createLayoutManager() {
		return ListLayoutConfig.layoutManager(this.context, getCount());
	}
}
