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
     * Keeps param and callback, then runs the task in a new coroutine scope on the IO dispatcher.
     * The object is shared, so a second launch before run reads them replaces the first's values.
     */
    fun launch(param: P, callback: Callback<R>) {
        this.param = param
        this.callback = callback
        CoroutineScope(Dispatchers.IO).launch { run() }
    }
}
