/*
 * Removes data.removeSubId while holding SubmissionRemoveCoroutineStarter.coroutineMutex, then
 * completes it or, on an exception, logs it and records a failed removal.
 */
package one.furaffnoc.android.new1.common.coroutines

import one.furaffnoc.android.common.services.Logger
import kotlinx.coroutines.CoroutineScope
import core.AppServices
import cache.SubmissionCache

class ShowCoroutine(
        private val data: SubmissionRemoveCoroutineData
) : suspend (CoroutineScope) -> Unit {
	
	override suspend operator fun invoke(scope: CoroutineScope) {
		
		val taskList = SubmissionCache()
		// Marking happens before the lock is taken, so the mutex does not serialize it.
		taskList.mark(data.removeSubId)
		
		try {
			SubmissionRemoveCoroutineStarter.coroutineMutex.lock()
			
			com.bumptech.glide.d_2.w(data.removeSubId, data.removeList)
			
			taskList.complete(data.removeSubId)
			
		} catch (exception: Exception) {
			Logger.logException(exception)
			taskList.failRemove(data.removeSubId)
		} finally {
			SubmissionRemoveCoroutineStarter.coroutineMutex.unlock()
		}
	}
}
