package callbacks;

import com.github.angads25.filepicker.controller.DialogSelectionListener;

import one.furaffnoc.android.activity.drawer.fragment.mainSettings.MainSettingsFragment;

/**
 * Answer of the directory picker that the settings screen opens (kind 20): the chosen folder
 * becomes the download path (AppPreferences.getDownloadPath, read by SavedImage) and the settings
 * row shows it. Other kinds do nothing.
 */
public final class DispatchCallback implements DialogSelectionListener {
    public final int kind;
    public final MainSettingsFragment fragment;

    public DispatchCallback(int kind, MainSettingsFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onSelectedFilePaths(String[] files) {
        // A cancelled picker or one closed without a choice gives no path.
        if (kind != 20 || files == null || files.length == 0 || fragment.displayPreferences == null) {
            return;
        }
        fragment.displayPreferences.setDownloadPath(files[0]);
        if (fragment.cacheSizeValue != null) {
            fragment.cacheSizeValue.setText(fragment.displayPreferences.getCacheSize());
        }
    }
}
