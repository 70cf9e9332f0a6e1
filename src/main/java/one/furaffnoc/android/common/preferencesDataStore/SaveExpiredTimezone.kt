package one.furaffnoc.android.common.preferencesDataStore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

/**
 * Suspending wrapper that applies setExpiredTimezoneEdit inside DataStore edit, so it needs a
 * coroutine.
 */
suspend fun saveExpiredTimezone(
    dataStore: DataStore<Preferences>,
    preference: Preferences.Key<String>,
    temporaryExpiredTimezone: String
) {
    dataStore.edit { setExpiredTimezoneEdit(preference, temporaryExpiredTimezone, it) }
}
