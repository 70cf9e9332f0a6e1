/*
 * Handles three buttons on the main settings screen, chosen by the int passed to the constructor.
 * 0 shows ThemePickerDialogFragment, 1 opens a directory picker whose result goes to
 * DispatchCallback with the fragment, and any other value opens a fixed privacy-policy page
 * through the fragment's navigationService.
 */
package app.settings.listeners;

import android.os.Environment;
import android.view.View;

import com.github.angads25.filepicker.model.DialogProperties;

import java.io.File;

import kotlinx.coroutines.internal.n_2;

import callbacks.DispatchCallback;

import settings.ThemePickerDialogFragment;

import com.github.angads25.filepicker.view.FilePickerDialog;

import one.furaffnoc.android.activity.drawer.fragment.mainSettings.MainSettingsFragment;

public final class MainSettingsClickListener implements View.OnClickListener {
	public final MainSettingsFragment fragment;
	// Selects which button this listener handles.
	public final int kind;

	/**
	 * All branches store the same fragment expression; only kind differs between instances.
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
				// The dialog is added to the parent fragment manager under the tag
				// downloadModeDialog.
				new ThemePickerDialogFragment().show(mainSettingsFragment.getParentFragmentManager(), "downloadModeDialog");
				return;
			case 1:
				MainSettingsFragment mainSettingsFragment2 = this.fragment;
				mainSettingsFragment2.getClass();
				DialogProperties properties = new DialogProperties();
				properties.selection_mode = 0;
				properties.selection_type = 0;
				File file = new File("/mnt");
				properties.root = file;
				properties.error_dir = new File("/mnt");
				properties.offset = new File("/mnt");
				// These assignments overwrite the ones above, so the picker ends with
				// selection_type 1, root at external storage and offset at the path from
				// displayPreferences.getCachePath().
				properties.selection_mode = 0;
				properties.selection_type = 1;
				properties.root = Environment.getExternalStorageDirectory();
				properties.error_dir = new File("/mnt");
				properties.offset = new File(mainSettingsFragment2.displayPreferences.getCachePath());
				FilePickerDialog pickerDialog = new FilePickerDialog(mainSettingsFragment2.activity, properties);
				pickerDialog.setTitle("Select a Directory");
				// The picker's selection is passed to DispatchCallback, built with 20 and the
				// fragment.
				pickerDialog.setDialogSelectionListener(new DispatchCallback(20, mainSettingsFragment2));
				pickerDialog.show();
				return;
			default:
				this.fragment.navigationService.openUrl("https://app.example/privacy_policy.html");
				return;
		}
	}
}
