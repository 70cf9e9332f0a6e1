/*
 * Sends the string stored under the key in each preferences snapshot downstream, passing null when
 * the key is unset rather than a default.
 */
package one.furaffnoc.android.common.preferencesDataStore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class StringPreferenceFlow(
    private val upstream: FlowCollector<String?>,
    private val key: Preferences.Key<String>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        upstream.emit(value[key])
    }
}
