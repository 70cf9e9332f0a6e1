/*
 * Checks the holder's fragment once a second for up to 60 rounds and sets the shared isSaved flag
 * as soon as the fragment's item reports saved. If a full minute passes without that, it returns
 * normally and leaves the flag unchanged.
 */
package one.furaffnoc.android.new1.common.coroutines

import kotlin.jvm.internal.Ref
import one.furaffnoc.android.common.services.Logger
import kotlinx.coroutines.delay
import kotlinx.coroutines.CancellationException

internal class ViewPollingCoroutine( private val holder: ViewFragmentHolder, private val isSaved: Ref.BooleanRef, ) {
    suspend fun run() {
        try {
            var i = 1
            while (i < 61) { // polls once a second for up to a minute, stops early once the item is saved
                val fragment = holder.viewFragment
                if (fragment != null && fragment.viewItem?.isSaved() == true) {
                    // The thrown exception leaves the loop and lands in the RuntimeException
                    // handler below, which sets isSaved.
                    throw RuntimeException()
                }
                delay(1000)
                i++
            }
        } catch (e: InterruptedException) {
            Logger.logException(e)
            e.printStackTrace()
        } catch (e: CancellationException) {
            throw e
        } catch (err: RuntimeException) {
            Logger.logException(err)

            isSaved.element = true
        }
    }
}
