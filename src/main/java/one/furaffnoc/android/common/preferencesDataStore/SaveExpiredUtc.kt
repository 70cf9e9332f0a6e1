package one.furaffnoc.android.common.preferencesDataStore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

/**
 * Suspending wrapper that applies setExpiredUtcEdit inside DataStore edit, so it needs a
 * coroutine.
 */
suspend fun saveExpiredUtc(
    dataStore: DataStore<Preferences>,
    preference: Preferences.Key<Long>,
    temporaryExpiredUtcTimestamp: Long
) {
    dataStore.edit { setExpiredUtcEdit(preference, temporaryExpiredUtcTimestamp, it) }
}
