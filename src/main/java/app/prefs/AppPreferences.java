/*
 * Wraps one SharedPreferences file, picked by an integer kind, and exposes typed getters and
 * setters over keys, most of them resource strings looked up at call time. The constructor picks
 * the file once and stores it in the inherited preferences field. Every later call reads or writes
 * that file, so two instances of the same kind see the same values. Getters read with a fixed
 * default and setters write through the inherited putBoolean, putString and putInt, except
 * setLastSyncTime, which edits the file directly. Most methods past the theme accessors are
 * aliases that delegate to earlier getters, so several names share one stored key.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import app.clicks.BaseIconProvider;

import java.io.File;

import one.furaffnoc.android.R;

public final class AppPreferences extends BaseIconProvider {
    /**
     * Picks the file in the constructor, and the key and default in getMatureRatingEnabled,
     * getAdultRatingEnabled, getGeneralRatingEnabled and getDisplayName.
     */
    public final int kind;

    public AppPreferences(Context context, int kind) {
        // The base constructor gets the constant 3 for every kind; the kind argument drives only
        // the switch below and the field.
        super(context, 3);
        this.kind = kind;

        // Mode 0 is Context.MODE_PRIVATE. Case 9 has no return, but it is the last case, so the
        // constructor ends after it just the same.
        switch (kind) {
            // Covers kind 0 and any value outside 1 to 9; kind 0 and kind 42 both open the file
            // named by resource 2131952081.
            default: {
                SharedPreferences preferences = ((Context) this.context).getSharedPreferences(((Context) this.context).getString(2131952081),0);
                this.preferences = preferences;
                return;
            }
            case 1: {
                // Kind 1 is the one file whose name is a literal instead of a resource string.
                SharedPreferences preferences = ((Context) this.context).getSharedPreferences("CookiePersistence",0);
                this.preferences = preferences;
                return;
            }
            case 2: {
                SharedPreferences preferences = ((Context) this.context).getSharedPreferences(((Context) this.context).getString(2131952082),0);
                this.preferences = preferences;
                return;
            }
            case 3: {
                SharedPreferences preferences = ((Context) this.context).getSharedPreferences(((Context) this.context).getString(2131952083),0);
                this.preferences = preferences;
                return;
            }
            case 4: {
                SharedPreferences preferences = ((Context) this.context).getSharedPreferences(((Context) this.context).getString(2131952084),0);
                this.preferences = preferences;
                return;
            }
            case 5: {
                SharedPreferences preferences = ((Context) this.context).getSharedPreferences(((Context) this.context).getString(2131952085),0);
                this.preferences = preferences;
                return;
            }
            case 6: {
                SharedPreferences preferences = ((Context) this.context).getSharedPreferences(((Context) this.context).getString(2131952086),0);
                this.preferences = preferences;
                return;
            }
            case 7: {
                SharedPreferences preferences = ((Context) this.context).getSharedPreferences(((Context) this.context).getString(2131952087),0);
                this.preferences = preferences;
                return;
            }
            case 8: {
                SharedPreferences preferences = ((Context) this.context).getSharedPreferences(((Context) this.context).getString(2131952088),0);
                this.preferences = preferences;
                return;
            }
            case 9: {
                SharedPreferences preferences = ((Context) this.context).getSharedPreferences(((Context) this.context).getString(2131952089),0);
                this.preferences = preferences;
            }
        }

    }

    /**
     * Kind 0 reads a literal key that defaults to true, and every other kind reads a resource key
     * that defaults to false. An unset value therefore reads true for kind 0 and false for, say,
     * kind 1.
     */
    public final Boolean getMatureRatingEnabled() {
        switch (this.kind) {
            case 0: {
                return ((SharedPreferences) this.preferences).getBoolean("browse_setting_rating_mature", true);
            }
            default: {
                String key = ((Context) this.context).getString(2131952078);
                return ((SharedPreferences)this.preferences).getBoolean(key, false);
            }
        }
    }

    /**
     * The result is never null, since both reads return primitives. With the first key true and
     * the second false, it returns true when the flag resource is "true" and false for any other
     * flag text.
     */
    public final Boolean getAdultContentEnabled() {
        Context context = (Context) this.context;
        boolean browse = ((SharedPreferences) this.preferences).getBoolean(context.getString(2131952106), false);
        boolean custom = ((SharedPreferences) this.preferences).getBoolean(context.getString(2131952107), false);
        // the first key only counts when the flag resource reads "true"
        return context.getResources().getString(2131951704).equals("true") ? Boolean.valueOf(browse || custom) : Boolean.valueOf(custom);
    }

    /**
     * Uses a literal key, so it does not depend on the resources; when unset it returns "800".
     */
    public final String getQuality() {
        return readString("settings_setting_quality", "800");
    }

    /**
     * Defaults to 1 when unset, so a fresh install takes the non-zero branch wherever callers test
     * for 0.
     */
    public final Integer getViewMode() {
        String key = ((Context) this.context).getString(2131952109);
        return ((SharedPreferences) this.preferences).getInt(key, 1);
    }


    /**
     * Default false when unset; isRatingFilterEnabled returns this same value.
     */
    public final Boolean getAutoPlayEnabled() {
        String key = ((Context) this.context).getString(2131952103);
        return ((SharedPreferences) this.preferences).getBoolean(key, false);
    }

    public final String getLastSearch() {
        Context context = (Context)this.context;
        return this.readString(context.getString(2131952102), "");
    }

    /**
     * Defaults to 1 when unset.
     */
    public final Integer getPageSize() {
        String key = ((Context) this.context).getString(2131952095);
        return ((SharedPreferences) this.preferences).getInt(key, 1);
    }

    /**
     * The default is the external storage root joined to Environment.DIRECTORY_DOWNLOADS
     * ("Download"), so a root of /sdcard gives /sdcard/Download. It applies only until
     * setDownloadPath stores a value.
     */
    public final String getDownloadPath() {
        Context context = (Context)this.context;
        String key = context.getString(2131952096);
        File directory = Environment.getExternalStorageDirectory();
        return this.readString(key, directory.getPath() + "/" + Environment.DIRECTORY_DOWNLOADS);
    }

    /**
     * Returns the text "None", not null, when unset.
     */
    public final String getSortOrder() {
        Context context = (Context)this.context;
        return this.readString(context.getString(2131952110), "None");
    }

    /**
     * putBoolean takes the value before the key, the reverse of putString and putInt.
     */
    public final synchronized void setAdultConsent(Boolean value) {
        this.putBoolean(value, ((Context) this.context).getString(2131952099));
    }

    public final String getRegion() {
        Context context = (Context)this.context;
        return this.readString(context.getString(2131952108), "");
    }

    /**
     * This and the next eight boolean getters each read one resource key and return false when it
     * is unset.
     */
    public final Boolean getSubtitlesEnabled() {
        String key = ((Context) this.context).getString(2131952142);
        return ((SharedPreferences) this.preferences).getBoolean(key, false);
    }

    public final Boolean getDownloadOnWifi() {
        String key = ((Context) this.context).getString(2131952143);
        return ((SharedPreferences) this.preferences).getBoolean(key, false);
    }

    public final Boolean getNotificationsEnabled() {
        String key = ((Context) this.context).getString(2131952144);
        return ((SharedPreferences) this.preferences).getBoolean(key, false);
    }

    public final Boolean getDarkModeEnabled() {
        String key = ((Context) this.context).getString(2131952145);
        return ((SharedPreferences) this.preferences).getBoolean(key, false);
    }

    public final Boolean getSyncEnabled() {
        String key = ((Context) this.context).getString(2131952148);
        return ((SharedPreferences) this.preferences).getBoolean(key, false);
    }

    public final Boolean getHistoryEnabled() {
        String key = ((Context) this.context).getString(2131952146);
        return ((SharedPreferences) this.preferences).getBoolean(key, false);
    }

    public final Boolean getOfflineEnabled() {
        String key = ((Context) this.context).getString(2131952147);
        return ((SharedPreferences) this.preferences).getBoolean(key, false);
    }

    public final Boolean getPlaybackEnabled() {
        String key = ((Context) this.context).getString(2131952149);
        return ((SharedPreferences) this.preferences).getBoolean(key, false);
    }

    public final Boolean getAnalyticsEnabled() {
        String key = ((Context) this.context).getString(2131952151);
        return ((SharedPreferences) this.preferences).getBoolean(key, false);
    }

    /**
     * Uses the same flag rule as getAdultContentEnabled, but reads keys 2131952104 and 2131952105
     * instead.
     */
    public final Boolean getExplicitContentEnabled() {
        Context context = (Context) this.context;
        boolean browse = ((SharedPreferences) this.preferences).getBoolean(context.getString(2131952104), false);
        boolean custom = ((SharedPreferences) this.preferences).getBoolean(context.getString(2131952105), false);
        // the first key only counts when the flag resource reads "true"
        return context.getResources().getString(2131951704).equals("true") ? Boolean.valueOf(browse || custom) : Boolean.valueOf(custom);
    }

    /**
     * The Boolean results unbox and the || stops at the first true. The check covers six getters
     * and leaves out getSyncEnabled, getPlaybackEnabled and getAnalyticsEnabled, so turning on
     * only those three still returns false.
     */
    public final Boolean isAnyContentFilterEnabled() {
        return this.getHistoryEnabled() || this.getNotificationsEnabled() || this.getSubtitlesEnabled() || this.getDownloadOnWifi() || this.getOfflineEnabled() || this.getDarkModeEnabled();
    }

    public final String getCountry() {
        Context context = (Context)this.context;
        return this.readString(context.getString(2131952113), "");
    }

    /**
     * Writes the first key that getAdultContentEnabled reads.
     */
    public final synchronized void setAdultContentEnabled(Boolean value) {
        String key = ((Context) this.context).getString(2131952106);
        this.putBoolean(value, key);
    }

    /**
     * Writes resource key 2131952107, the second key that getAdultContentEnabled reads.
     */
    public final synchronized void setExplicitContentEnabled(Boolean value) {
        String key = ((Context) this.context).getString(2131952107);
        this.putBoolean(value, key);
    }

    /**
     * Writes the literal key getQuality reads, so the value takes effect regardless of kind.
     */
    public final synchronized void setQuality(String value) {
        this.putString("settings_setting_quality", value);
    }

    public final synchronized void setSortOrder(String value) {
        String key = ((Context) this.context).getString(2131952110);
        this.putString(key, value);
    }

    /**
     * Unlike the other setters, this one is not synchronized and edits the file directly. apply()
     * changes memory at once and writes to disk later. The value must be non-null, because putLong
     * unboxes it.
     */
    public final void setLastSyncTime(Long value) {
        Context context = (Context)this.context;
        String key = context.getString(2131952150);
        SharedPreferences.Editor nook = ((SharedPreferences) this.preferences).edit();
        nook.putLong(key, value);
        nook.apply();
    }

    /**
     * Writes the key that getViewMode reads.
     */
    public final synchronized void setViewMode(Integer value) {
        String key = ((Context) this.context).getString(2131952109);
        this.putInt(key, value);
    }

    /**
     * Follows the same kind split as getMatureRatingEnabled: kind 0 defaults to true, and every
     * other kind defaults to false.
     */
    public final Boolean getAdultRatingEnabled() {
        switch (this.kind) {
            case 0: {
                return ((SharedPreferences) this.preferences).getBoolean("browse_setting_rating_adult", true);
            }
            default: {
                String key = ((Context) this.context).getString(2131952076);
                return ((SharedPreferences)this.preferences).getBoolean(key, false);
            }
        }
    }

    /**
     * This getter and the next two return "" when unset. The drawer count getters below read their
     * keys as well.
     */
    public final String getSessionId() {
        return readString(((Context) context).getString(2131952093), "");
    }
    public final String getUserId() {
        return readString(((Context) context).getString(2131952098), "");
    }
    public final String getToken() {
        return readString(((Context) context).getString(2131952100), "");
    }
    /**
     * Kinds 0, 2, 3, 6 and 8 each read their own key. Kinds 1, 4, 5, 7, 9 and any other value
     * share the default key. Every branch falls back to resource 2131951703.
     */
    public final String getDisplayName() {
        String pref;
        switch (kind) {
            case 0:
                pref = ((Context) context).getString(2131951659);
                return readString(pref,((Context) this.context).getString(2131951703));
            case 2:
                pref = ((Context) context).getString(2131951715);
                return readString(pref,((Context) this.context).getString(2131951703));
            case 3:
                pref = ((Context) context).getString(2131951718);
                return readString(pref,((Context) this.context).getString(2131951703));
            case 6:
                pref = ((Context) context).getString(2131952070);
                return readString(pref,((Context) this.context).getString(2131951703));
            case 8:
                pref = ((Context) context).getString(2131952122);
                return readString(pref,((Context) this.context).getString(2131951703));
            default:
                pref = ((Context) context).getString(2131952156);
                return readString(pref,((Context) this.context).getString(2131951703));
        }
    }

    /**
     * Defaults to null, not "", so callers must handle a missing value; ShoutsFragment passes the
     * result straight to its image load.
     */
    public final String getPreferredSubtitle() {
        return readString(((Context) context).getString(2131952092), null);
    }

    /**
     * Returns null when unset; setStoredString writes the same key.
     */
    public final String getStoredString() {
        return readString(((Context) context).getString(2131952111), null);
    }

    public final synchronized void setStoredString(String value) {
        this.putString(((Context) this.context).getString(2131952111), value);
    }

    /**
     * Uses the same fallback string as getDisplayName, but one key for every kind.
     */
    public final String getLanguage() {
        String pref = ((Context) context).getString(2131952074);
        return readString(pref, ((Context) this.context).getString(2131951703));
    }

    /**
     * Reads one resource key whatever the kind, unlike getAdultRatingEnabled, and defaults to
     * false.
     */
    public final Boolean getAdultRatingEnabled2() {
        String key = ((Context) this.context).getString(2131952091);
        return ((SharedPreferences) this.preferences).getBoolean(key, false);
    }

    /**
     * Defaults to true in both branches, unlike the mature and adult getters, where kinds other
     * than 0 default to false.
     */
    public final Boolean getGeneralRatingEnabled() {
        switch (this.kind) {
            case 0: {
                return ((SharedPreferences) this.preferences).getBoolean("browse_setting_rating_general", true);
            }
            default: {
                String key = ((Context) this.context).getString(2131952077);
                return ((SharedPreferences)this.preferences).getBoolean(key, true);
            }
        }
    }

    public final Integer getThemeIndex() {
        // 0 is the light theme; ThemeService reads this and the settings screen writes it.
        return this.preferences.getInt(this.context.getString(R.string.settings_key_theme), 0);
    }

    /**
     * Writes the key getThemeIndex reads, so the next read returns this value.
     */
    public final synchronized void setThemeIndex(Integer value) {
        this.putInt(this.context.getString(R.string.settings_key_theme), value);
    }

    public final String getStartPage() {
        // The profile URL of the logged-in user, stored beside the user name (getSortOrder).
        return this.readString(this.context.getString(R.string.settings_key_profile_url), "");
    }

    /**
     * Writes the key getStartPage reads.
     */
    public final synchronized void setStartPage(String value) {
        this.putString(this.context.getString(R.string.settings_key_profile_url), value);
    }

    // The drawer's names for the header counts and session values. The counts are the same keys
    // the getters above read under other names: S = getCountry, C = getToken, J = getSessionId,
    // F = getRegion, W = getUserId, N = getLastSearch. Each is "" when unset, never null.

    public final String getSubmissionsCount() {
        // Like the five count getters that follow, this reads a key that an earlier getter also
        // reads, and returns "" when unset.
        return readString(this.context.getString(2131952113), "");
    }

    public final String getCommentsCount() {
        return readString(this.context.getString(2131952100), "");
    }

    public final String getJournalsCount() {
        return readString(this.context.getString(2131952093), "");
    }

    public final String getFavoritesCount() {
        return readString(this.context.getString(2131952108), "");
    }

    public final String getWatchesCount() {
        return readString(this.context.getString(2131952098), "");
    }

    public final String getNotesCount() {
        return readString(this.context.getString(2131952102), "");
    }

    public final String getAvatar() {
        // The avatar URL (the key getPreferredSubtitle reads); null until the profile page was read.
        return readString(this.context.getString(2131952092), null);
    }

    public final boolean isToggleOn() {
        // The drawer's adult-content toggle; off when never saved.
        return this.preferences.getBoolean(this.context.getString(R.string.session_is_toggle_on), false);
    }

    public final boolean hasAdvancedFeatures() {
        // The popular-list permission: the same keys and flag rule as getExplicitContentEnabled.
        return getExplicitContentEnabled();
    }

    public final boolean autoDownloadOnFave() {
        // Set by the settings screen's auto-download switch: download a submission when it is
        // favorited.
        return this.preferences.getBoolean(this.context.getString(R.string.settings_key_auto_download), false);
    }

    // The settings screen's names (MainSettingsFragment and its listeners). Display values live in
    // the session store; the notification values live in the search store, under the keys the
    // background check reads: master 2131952147, sound 2131952149, vibration 2131952151, interval
    // 2131952150, and one toggle per message type (comments 2131952142, favorites 2131952143,
    // journals 2131952144, notes 2131952145, watchers 2131952146, submissions 2131952148).

    public final String getImageQuality() {
        // Delegates to getQuality, so the literal key and the "800" default apply.
        return getQuality();
    }

    /**
     * Writes the same literal key as setQuality, through setQuality, so it is synchronized as
     * well.
     */
    public final void setImageSize(String value) {
        setQuality(value);
    }

    public final Boolean getSaveToPublicStorage() {
        // Reads the auto-download key, so this value and autoDownloadOnFave always agree.
        return autoDownloadOnFave();
    }

    public final String getCacheSize() {
        // The download folder the settings row shows (its views are named cacheSize*).
        return getDownloadPath();
    }

    /**
     * Returns the same value as getCacheSize: the stored download folder, or the external Download
     * default.
     */
    public final String getCachePath() {
        return getDownloadPath();
    }

    /**
     * Writes the key getDownloadPath reads; from then on the external-storage default no longer
     * applies.
     */
    public final synchronized void setDownloadPath(String value) {
        this.putString(this.context.getString(2131952096), value);
    }

    /**
     * Delegates to setLastSyncTime, so the interval and that method share one stored long. It is
     * not synchronized, and a null value fails when unboxed.
     */
    public final void setCheckInterval(Long value) {
        setLastSyncTime(value);
    }

    /**
     * This alias and the eight below unbox a Boolean that is never null, because every getter they
     * call reads a primitive with a default.
     */
    public final boolean isNotificationsEnabled() {
        return getOfflineEnabled();
    }

    public final boolean isSoundEnabled() {
        return getPlaybackEnabled();
    }

    public final boolean isVibrationEnabled() {
        return getAnalyticsEnabled();
    }

    public final boolean isPreviewEnabled() {
        return getSubtitlesEnabled();
    }

    public final boolean isCompactViewEnabled() {
        return getDownloadOnWifi();
    }

    public final boolean isAutoplayEnabled() {
        return getNotificationsEnabled();
    }

    public final boolean isConfirmEnabled() {
        return getDarkModeEnabled();
    }

    public final boolean isHideReadEnabled() {
        return getHistoryEnabled();
    }

    public final boolean isLedEnabled() {
        return getSyncEnabled();
    }

    // The notification checks' names (CheckNotificationBackgroundService, CheckNotificationsService,
    // CheckNotificationsReceiver) for the same keys: the searchStore toggles and the sessionStore
    // header counts read above under other names, and the browse form's rating filter.

    public final Boolean isBackgroundServiceEnabled() {
        // Reads the same key as isNotificationsEnabled, through getOfflineEnabled.
        return getOfflineEnabled();
    }

    public final Boolean areNotificationsEnabled() {
        // True when any of the six getters in isAnyContentFilterEnabled is on. That set includes
        // getOfflineEnabled but not getSyncEnabled, which isSubmissionsNotificationEnabled reads.
        return isAnyContentFilterEnabled();
    }

    public final boolean isSubmissionsNotificationEnabled() {
        return getSyncEnabled();
    }

    public final boolean isJournalsNotificationEnabled() {
        return getNotificationsEnabled();
    }

    public final boolean isCommentsNotificationEnabled() {
        return getSubtitlesEnabled();
    }

    public final boolean isFavoritesNotificationEnabled() {
        return getDownloadOnWifi();
    }

    public final boolean isWatchersNotificationEnabled() {
        return getHistoryEnabled();
    }

    public final boolean isNotesNotificationEnabled() {
        return getDarkModeEnabled();
    }

    public final boolean isNotificationSoundEnabled() {
        return getPlaybackEnabled();
    }

    public final boolean isNotificationVibrationEnabled() {
        return getAnalyticsEnabled();
    }

    /**
     * This alias and the five below return the matching count getter's value, which is "" when
     * unset.
     */
    public final String getSubmissionsNotification() {
        return getSubmissionsCount();
    }

    public final String getJournalsNotification() {
        return getJournalsCount();
    }

    public final String getCommentsNotification() {
        return getCommentsCount();
    }

    public final String getFavoritesNotification() {
        return getFavoritesCount();
    }

    public final String getWatchersNotification() {
        return getWatchesCount();
    }

    public final String getNotesNotification() {
        return getNotesCount();
    }

    public final boolean isRatingFilterEnabled() {
        // Reads the same key as getAutoPlayEnabled.
        return getAutoPlayEnabled();
    }

    /**
     * This alias and the two below inherit the kind split: kind 0 reads literal keys that default
     * to true.
     */
    public final boolean isRatingGeneralEnabled() {
        return getGeneralRatingEnabled();
    }

    public final boolean isRatingMatureEnabled() {
        return getMatureRatingEnabled();
    }

    public final boolean isRatingAdultEnabled() {
        return getAdultRatingEnabled();
    }

    /** The number of list columns this store's preference screen keeps, at least 1. */
    public final Integer getInt() {
        try {
            // The stored text defaults to "1". Parsed values below 1 are raised to 1, so "3" gives
            // 3, while "0" and "-2" give 1; text that does not parse, such as "abc", also gives 1.
            return Math.max(1, Integer.parseInt(this.readString(this.context.getString(R.string.list_setting_columns), "1")));
        } catch (NumberFormatException e) {
            return 1;
        }
    }
}
