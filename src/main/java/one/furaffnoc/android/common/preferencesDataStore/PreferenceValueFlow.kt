package one.furaffnoc.android.common.preferencesDataStore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

// Forwards the value stored under [key] from each preferences snapshot.
class PreferenceValueFlow<T: Any>(
    private val upstream: FlowCollector<T?>,
    private val key: Preferences.Key<T>
) : FlowCollector<Preferences> {
    /**
     * A key missing from this snapshot is forwarded as null rather than skipped.
     */
    override suspend fun emit(value: Preferences) {
        upstream.emit(value[key])
    }
}
