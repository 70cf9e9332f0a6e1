package one.furaffnoc.android.new1.common.coroutines

import listeners.ViewEventListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import one.furaffnoc.android.activity.drawer.fragment.view.ViewFragment

class ErrorLaunchLambda(fragment: ViewFragment) :
	Function1<Throwable?, Unit> {
	
	private val handler: ViewEventListener =
		fragment
	
	/**
	 * The thrown error itself is unused, and null when the job ended normally. Delivery reads
	 * the shared state instead.
	 */
	override fun invoke(
		e: Throwable?
	) {
		// The Main dispatcher makes the fragment calls run on the main thread.
		CoroutineScope(
			SupervisorJob() +
				Dispatchers.Main
		).launch {
			DeliverResultCoroutine(handler).invoke(
				this
			)
		}
	}

}
