package one.furaffnoc.android.common.preferencesDataStore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

suspend fun CollectPreferenceFlow(preferenceFlow: Flow<String?>): String? {
    // Returns after the first value. A flow that completes empty throws.
    return preferenceFlow.first()
}
