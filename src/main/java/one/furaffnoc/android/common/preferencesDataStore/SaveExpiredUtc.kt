package one.furaffnoc.android.common.preferencesDataStore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import datastore.editPreferences

/**
 * Suspending wrapper that applies setExpiredUtcEdit inside editPreferences, so it needs a
 * coroutine.
 */
suspend fun saveExpiredUtc(
    dataStore: DataStore<Preferences>,
    preference: Preferences.Key<Long>,
    temporaryExpiredUtcTimestamp: Long
) {
    dataStore.editPreferences { setExpiredUtcEdit(preference, temporaryExpiredUtcTimestamp, it) }
}
