/*
 * Stores the timezone string under the given String key in a MutablePreferences;
 * saveExpiredTimezone calls it inside DataStore edit to persist it.
 */
package one.furaffnoc.android.common.preferencesDataStore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

fun setExpiredTimezoneEdit(
    preference: Preferences.Key<String>,
    temporaryExpiredTimezone: String,
    prefs: MutablePreferences
) {
    prefs.set(preference, temporaryExpiredTimezone)
}
