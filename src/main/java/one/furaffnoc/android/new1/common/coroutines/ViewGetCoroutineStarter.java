package one.furaffnoc.android.new1.common.coroutines;

import core.AppServices;

import kotlinx.coroutines.o0_2;

import one.furaffnoc.android.common.services.CoroutineHolder;

import checks.Preconditions;

/**
 * Launches a ViewFetchCoroutine for the given ViewGetCoroutineData in the shared scope.
 */
public abstract class ViewGetCoroutineStarter {
    public static final kotlinx.coroutines.sync.j_2 coroutineMutex;

    public static o0_2 launchViewGet(ViewGetCoroutineData viewGet) {
        CoroutineHolder coroutineService = AppServices.coroutineService;
        // If coroutineService is null, the throw raises a NullPointerException.
        if (coroutineService == null) {
            Preconditions.throwUninitializedPropertyAccessException("coroutineService");
            throw null;
        }
        return kotlinx.coroutines.A_2.o(coroutineService.scope, null, 0, new ViewFetchCoroutine(viewGet, null), 3);
    }

    static {
        // coroutineService must be set before this class is first touched.
        CoroutineHolder coroutineService = AppServices.coroutineService;
        if (coroutineService == null) {
            Preconditions.throwUninitializedPropertyAccessException("coroutineService");
            throw null;
        }
        coroutineMutex = coroutineService.mutex;
    }
}
