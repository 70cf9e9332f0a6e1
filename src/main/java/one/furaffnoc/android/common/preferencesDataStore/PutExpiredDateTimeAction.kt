/*
 * Stores the given string under the caller's key in one DataStore edit, overwriting any earlier
 * value, and returns the resulting preferences.
 */
package one.furaffnoc.android.common.preferencesDataStore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

suspend fun UserTokenStore.PutExpiredDateTimeAction(preference: Preferences.Key<String>, temporaryExpiredDateTime: String): Preferences {
    return dataStore.edit { preferences ->
        preferences[preference] = temporaryExpiredDateTime
    }
}
