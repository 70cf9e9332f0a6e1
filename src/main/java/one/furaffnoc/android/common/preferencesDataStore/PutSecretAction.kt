/*
 * Writes the secret string under the given key, replacing any prior value, and returns the
 * preferences after the edit.
 */
package one.furaffnoc.android.common.preferencesDataStore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

suspend fun UserTokenStore.PutSecretAction(preference: Preferences.Key<String>, secret: String): Preferences {
    return dataStore.edit { preferences ->
        preferences[preference] = secret
    }
}
