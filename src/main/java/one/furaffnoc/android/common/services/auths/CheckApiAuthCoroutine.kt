/*
 * Acquires the service's lock and then runs ApiAuthService.checkAuth; any exception is logged and
 * printed, and the lock is released only if this call had acquired it.
 */
package one.furaffnoc.android.common.services.auths

import android.util.Log
import one.furaffnoc.android.common.services.Logger

suspend fun checkApiAuthCoroutine(service: ApiAuthService) {
    var locked = false
    try {
        Log.d(
            /* tag = */ "CheckApiAuthService",
            /* msg = */ "start locking"
        )
        service.lock.lock(null)
        // Set only after lock returns, so a failure while waiting for the lock never unlocks a
        // lock held elsewhere.
        locked = true

        Log.d(
            /* tag = */ "CheckApiAuthService",
            /* msg = */ "start"
        )
        ApiAuthService.checkAuth(service)
    } catch (e: Exception) {
        if (locked && service.lock.isLocked) service.lock.unlock()
        Log.d(
            /* tag = */ "CheckApiAuthService",
            /* msg = */ "exception"
        )
        Logger.logException(e)
        e.printStackTrace()
    }
}
