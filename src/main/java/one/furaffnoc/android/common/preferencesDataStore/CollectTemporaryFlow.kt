/*
 * Awaits one emission and returns it; collection stops after that first value.
 */
package one.furaffnoc.android.common.preferencesDataStore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

suspend fun CollectTemporaryFlow(temporaryFlow: Flow<String?>): String? {
    return temporaryFlow.first()
}
