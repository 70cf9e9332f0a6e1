/*
 * Suspends until the flow emits once and returns that first value.
 */
package one.furaffnoc.android.common.preferencesDataStore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

suspend fun <T> CollectPreferenceFlow(preferenceFlow: Flow<T>): T {
    return preferenceFlow.first()
}
