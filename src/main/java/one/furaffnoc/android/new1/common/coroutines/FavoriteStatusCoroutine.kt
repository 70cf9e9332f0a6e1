package one.furaffnoc.android.new1.common.coroutines

import kotlinx.coroutines.CoroutineScope
import parsing.MessageUtils
import cache.SubmissionCache
import one.furaffnoc.android.common.services.Logger

/**
 * The favorite request as a coroutine body: launched on the app's scope (from Java, as the block
 * of launch), it stores the result in CoroutineSharedState for DeliverResultCoroutine.
 */
class FavoriteStatusCoroutine(
        private val viewUrl: String,
        private val favUrl: String
) : suspend (CoroutineScope) -> Unit {
	
	override suspend operator fun invoke(scope: CoroutineScope) {
		val taskList = SubmissionCache()
		val taskId = MessageUtils.idFromUrl(viewUrl)
		var locked = false
		
		try {
			// The task is queued before waiting for the mutex, so it is recorded while another job
			// holds the lock.
			taskList.queue(taskId!!)
			
			
			
			CoroutineSharedState.coroutineMutex.lock()
			locked = true
			
			// DeliverResultCoroutine reads this shared result, and it is only written here while
			// the mutex is held.
			CoroutineSharedState.sharedState =
					com.bumptech.glide.c_2.i(favUrl)
			
			taskList.complete(taskId)
		} catch (e: Exception) {
			Logger.logException(e)
			taskId?.let { taskList.fail(it) }
		} finally {
			if (locked) {
				CoroutineSharedState.coroutineMutex.unlock()
			}
		}
	}
}
