package app.settings.listeners;

import android.os.Environment;
import android.view.View;

import picker.PickerProperties;

import java.io.File;
import java.util.ArrayList;

import kotlinx.coroutines.internal.n_2;

import callbacks.DispatchCallback;

import settings.ThemePickerDialogFragment;

import io.filters.ExtensionFileFilter;

import picker.ui.DirectoryPickerDialog;

import one.furaffnoc.android.activity.drawer.fragment.mainSettings.MainSettingsFragment;

/**
 * Handles the main settings buttons. Kind 0 opens the theme picker, 1 opens the cache directory
 * picker, and any other value opens the privacy policy page.
 */
public final class MainSettingsClickListener implements View.OnClickListener {
	public final MainSettingsFragment fragment;
	// Selects which button this listener handles.
	public final int kind;

	/**
	 * All kinds keep the same fragment, and kind is read only in onClick.
	 */
	public MainSettingsClickListener(MainSettingsFragment mainSettingsFragment, int i) {
		this.kind = i;
		if (i != 1) {
			if (i != 2) {
				this.fragment = (MainSettingsFragment) n_2.b(mainSettingsFragment);
				return;
			}
			this.fragment = (MainSettingsFragment) n_2.b(mainSettingsFragment);
			return;
		}
		this.fragment = (MainSettingsFragment) n_2.b(mainSettingsFragment);
	}

	@Override
	public final void onClick(View view) {
		switch (this.kind) {
			case 0:
				MainSettingsFragment mainSettingsFragment = this.fragment;
				new ThemePickerDialogFragment().j0(mainSettingsFragment.o(), "downloadModeDialog");
				return;
			case 1:
				MainSettingsFragment mainSettingsFragment2 = this.fragment;
				mainSettingsFragment2.getClass();
				PickerProperties properties = new PickerProperties();
				properties.selectionMode = 0;
				properties.selectionType = 0;
				File file = new File("/mnt");
				properties.rootDir = file;
				properties.errorDir = new File("/mnt");
				properties.startDir = new File("/mnt");
				// These assignments replace the ones above. The picker uses selection type 1, is
				// rooted at external storage and opens at the stored cache path. /mnt remains only
				// as the error directory.
				properties.selectionMode = 0;
				properties.selectionType = 1;
				properties.rootDir = Environment.getExternalStorageDirectory();
				properties.errorDir = new File("/mnt");
				properties.startDir = new File(mainSettingsFragment2.displayPreferences.getCachePath());
				DirectoryPickerDialog pickerDialog = new DirectoryPickerDialog(mainSettingsFragment2.activity);
				pickerDialog.positiveLabel = null;
				pickerDialog.negativeLabel = null;
				pickerDialog.context = mainSettingsFragment2.activity;
				pickerDialog.properties = properties;
				pickerDialog.fileFilter = new ExtensionFileFilter(properties);
				pickerDialog.entries = new ArrayList();
				pickerDialog.setTitle("Select a Directory");
				pickerDialog.selectionListener = new DispatchCallback(20, mainSettingsFragment2);
				pickerDialog.show();
				return;
			default:
				this.fragment.navigationService.openUrl("https://app.example/privacy_policy.html");
				return;
		}
	}
}
