package one.furaffnoc.android.common.preferencesDataStore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import datastore.editPreferences

/**
 * Suspending wrapper that applies setExpiredTimezoneEdit inside editPreferences, so it needs a
 * coroutine.
 */
suspend fun saveExpiredTimezone(
    dataStore: DataStore<Preferences>,
    preference: Preferences.Key<String>,
    temporaryExpiredTimezone: String
) {
    dataStore.editPreferences { setExpiredTimezoneEdit(preference, temporaryExpiredTimezone, it) }
}
