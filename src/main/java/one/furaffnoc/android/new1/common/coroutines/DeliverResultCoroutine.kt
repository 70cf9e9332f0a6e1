package one.furaffnoc.android.new1.common.coroutines

import listeners.ViewEventListener
import result.TaskResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock
import one.furaffnoc.android.activity.drawer.fragment.view.ViewFragment

class DeliverResultCoroutine(
        private val handler: ViewEventListener
) {
	
	suspend operator fun invoke(scope: CoroutineScope) {
		CoroutineSharedState.coroutineMutex
		
		// Nothing is delivered until sharedState is set. A failed result shows its message;
		// anything else is applied as a TaskResult.
		val state: TaskResult? = CoroutineSharedState.coroutineMutex.withLock {
			val current = CoroutineSharedState.sharedState
			CoroutineSharedState.sharedState = null
			current
		}
		if (state != null) {
			if (state.failed) {
				(handler as ViewFragment).showError(state.message)
			} else {
				
				(handler as ViewFragment).applyResponse(
						state
				)
			}
		}
	}
}
