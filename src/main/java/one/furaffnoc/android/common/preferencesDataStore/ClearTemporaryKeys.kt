/*
 * Removes four caller-supplied keys from the store's preferences in one atomic edit and returns
 * the snapshot written by that edit.
 */
package one.furaffnoc.android.common.preferencesDataStore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

suspend fun UserTokenStore.ClearTemporaryKeys(temporary: Preferences.Key<*>, temporaryExpiredDateTime: Preferences.Key<*>, temporaryExpiredTimezone: Preferences.Key<*>, temporaryExpiredUtcTimestamp: Preferences.Key<*>): Preferences {
    return dataStore.edit { preferences ->
        preferences.remove(temporary)
        preferences.remove(temporaryExpiredDateTime)
        preferences.remove(temporaryExpiredTimezone)
        preferences.remove(temporaryExpiredUtcTimestamp)
    }
}
