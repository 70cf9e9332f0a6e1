package one.furaffnoc.android.new1.common.coroutines

import errors.LoadError
import listener.ViewEventListener
import result.TaskResult
import kotlinx.coroutines.CoroutineScope
import one.furaffnoc.android.activity.drawer.fragment.view.ViewFragment

class DeliverResultCoroutine(
        private val handler: ViewEventListener
) {
	
	suspend operator fun invoke(scope: CoroutineScope) {
		CoroutineSharedState.coroutineMutex
		
		// Nothing is delivered until sharedState is set. An ioError shows its message; anything
		// else is applied as a TaskResult.
		if (CoroutineSharedState.sharedState != null) {
			val state = CoroutineSharedState.sharedState as LoadError
			if (state.ioError) {
				(handler as ViewFragment).showError(state.errorMessage)
			} else {
				
				(handler as ViewFragment).applyResponse(
						CoroutineSharedState.sharedState as TaskResult
				)
			}
		}
	}
}
