package one.furaffnoc.android.utils.api.task

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Callback

/**
 * Base of the maker-API tasks written as objects: the manager that waited for the session hands
 * over its param and callback with launch, and run sends the request with them. P is the param
 * type, R the response body type the callback receives.
 */
abstract class TaskLauncher<P : Any, R : Any> {
    lateinit var param: P
    lateinit var callback: Callback<R>

    abstract fun run()

    /**
     * Runs the task in a new coroutine scope on the IO dispatcher, setting param and callback just
     * before run under the object's lock, so launches on the shared object run one at a time.
     */
    fun launch(param: P, callback: Callback<R>) {
        CoroutineScope(Dispatchers.IO).launch {
            synchronized(this@TaskLauncher) {
                this@TaskLauncher.param = param
                this@TaskLauncher.callback = callback
                run()
            }
        }
    }
}
