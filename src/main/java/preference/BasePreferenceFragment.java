package preference;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

/**
 * Base of the list screens' preference screens. The screen picks its preferences file and adds
 * its preferences in onCreate, after this class has kept the screen's PreferenceManager in
 * prefManager; nothing is added from onCreatePreferences.
 */
public abstract class BasePreferenceFragment extends PreferenceFragmentCompat {
    public PreferenceManager prefManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.prefManager = getPreferenceManager();
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    }
}
