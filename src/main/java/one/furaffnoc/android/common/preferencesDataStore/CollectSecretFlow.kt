/*
 * Returns the first emitted string, which may be null; an empty flow throws
 * NoSuchElementException.
 */
package one.furaffnoc.android.common.preferencesDataStore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

suspend fun CollectSecretFlow(secretFlow: Flow<String?>): String? {
    return secretFlow.first()
}
