package ratestore;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The rate-the-app dialog's own preferences file "android_rate_pref_file" (install date, launch
 * count, remind time, whether the dialog may still show), read by BrowseFragment and written by the
 * dialog's buttons (rating.StoreClickListener, rating.RemindClickListener).
 */
public final class RatePreferenceStore {
    private RatePreferenceStore() {
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE);
    }
}
