/*
 * Saves the temporary string under the supplied key in a single edit and returns the preferences
 * that edit produced.
 */
package one.furaffnoc.android.common.preferencesDataStore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

suspend fun UserTokenStore.PutTemporaryAction(preference: Preferences.Key<String>, temporary: String): Preferences {
    return dataStore.edit { preferences ->
        preferences[preference] = temporary
    }
}
