/*
 * Stores the UTC timestamp under the given Long key in a MutablePreferences; saveExpiredUtc calls
 * it inside DataStore edit to persist it.
 */
package one.furaffnoc.android.common.preferencesDataStore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

fun setExpiredUtcEdit(
    preference: Preferences.Key<Long>,
    temporaryExpiredUtcTimestamp: Long,
    prefs: MutablePreferences
) {
    prefs.set(preference, temporaryExpiredUtcTimestamp)
}
