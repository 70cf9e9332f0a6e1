package one.furaffnoc.android.new1.common.coroutines;

import core.AppServices;

import kotlinx.coroutines.o0_2;

import one.furaffnoc.android.common.services.CoroutineHolder;

import checks.Preconditions;

/**
 * Same data type as ViewGetCoroutineStarter, but launches a LoadPageCoroutine instead.
 */
public abstract class ViewGetRetryCoroutineStarter {
    public static final kotlinx.coroutines.sync.j_2 coroutineMutex;

    public static o0_2 launchViewGetRetry(ViewGetCoroutineData viewGet) {
        CoroutineHolder coroutineService = AppServices.coroutineService;
        // If coroutineService is null, the throw raises a NullPointerException.
        if (coroutineService == null) {
            Preconditions.throwUninitializedPropertyAccessException("coroutineService");
            throw null;
        }
        return kotlinx.coroutines.A_2.o(coroutineService.scope, null, 0, new LoadPageCoroutine(viewGet, null), 3);
    }

    static {
        // This runs once at class load and fixes which mutex all callers share.
        CoroutineHolder coroutineService = AppServices.coroutineService;
        if (coroutineService == null) {
            Preconditions.throwUninitializedPropertyAccessException("coroutineService");
            throw null;
        }
        coroutineMutex = coroutineService.mutex;
    }
}
