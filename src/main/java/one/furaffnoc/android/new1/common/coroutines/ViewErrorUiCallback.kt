/*
 * Runs when polling ends, whether or not there is a cause. If the holder still has a view fragment
 * with a drawerActivity, it posts s_2, built from holder, 28 and the shared isSaved flag, to that
 * activity's UI thread; otherwise it does nothing.
 */
package one.furaffnoc.android.new1.common.coroutines

import androidx.activity.s_2
import kotlin.jvm.internal.Ref

internal class ViewErrorUiCallback(private val holder: ViewFragmentHolder, private val isSaved: Ref.BooleanRef,) : (Throwable?) -> Unit {
    // The cause is null when the polling ended normally
    override fun invoke(cause: Throwable?) {
        val fragment = holder.viewFragment
            ?: return
        val action = fragment.drawerActivity
            ?: return
        action.runOnUiThread(
            s_2(holder, 28, isSaved),
        )
    }
}
