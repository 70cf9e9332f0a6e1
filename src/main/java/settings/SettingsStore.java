package settings;

import android.content.Context;

import app.clicks.BaseIconProvider;

import one.furaffnoc.android.R;

/**
 * The popular list's settings: the file the popular preference screen writes (PREF_SERVICE_SETTINGS)
 * with the three rating filters, the period (day, week, month, year or all) and the page size
 * (pref_fetch_count, read by the callers themselves).
 */
public final class SettingsStore extends BaseIconProvider {

    public SettingsStore(Context context) {
        super(context, 6);
        this.preferences = context.getSharedPreferences(context.getString(R.string.PREF_SERVICE_SETTINGS), Context.MODE_PRIVATE);
    }

    public final boolean showGeneral() {
        return preferences.getBoolean(context.getString(R.string.BROWSE_POPULAR_RATING_OPTION_KEY), true);
    }

    public final boolean showMature() {
        return preferences.getBoolean(context.getString(R.string.BROWSE_POPULAR_ORDER_OPTION_KEY), false);
    }

    public final boolean showAdult() {
        return preferences.getBoolean(context.getString(R.string.BROWSE_POPULAR_ORDER_SIDE_OPTION_KEY), false);
    }

    public final String getPopularMode() {
        return readString(context.getString(R.string.popular_setting_period), "week");
    }
}
