/*
 * Turns a stream of preferences snapshots into a stream of one Long setting by reading the key
 * from each snapshot passed to emit.
 */
package one.furaffnoc.android.common.preferencesDataStore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

// A missing value is forwarded as 0.
class LongPreferenceFlow(
    private val upstream: FlowCollector<Long>,
    private val key: Preferences.Key<Long>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        upstream.emit(value[key] ?: 0)
    }
}
