package one.furaffnoc.android.new1.common.coroutines;

import core.AppServices;

import kotlinx.coroutines.o0_2;

import one.furaffnoc.android.common.services.CoroutineHolder;

import checks.Preconditions;

/**
 * Each call launches a new ViewSaveCoroutine in the shared coroutineService scope.
 */
public abstract class DownloadCoroutineStarter {
    public static final kotlinx.coroutines.sync.j_2 coroutineMutex;

    public static o0_2 launchDownload(DownloadCoroutineData downloadData) {
        CoroutineHolder coroutineService = AppServices.coroutineService;
        // If coroutineService is still null, the throw raises a NullPointerException instead of
        // launching.
        if (coroutineService == null) {
            Preconditions.throwUninitializedPropertyAccessException("coroutineService");
            throw null;
        }
        return kotlinx.coroutines.A_2.o(coroutineService.scope, null, 0, new ViewSaveCoroutine(downloadData, null), 3);
    }

    static {
        // This runs once at class load, so AppServices.coroutineService must already be set by
        // then.
        CoroutineHolder coroutineService = AppServices.coroutineService;
        if (coroutineService == null) {
            Preconditions.throwUninitializedPropertyAccessException("coroutineService");
            throw null;
        }
        // The mutex object is captured once; later replacement of coroutineService.mutex isn't
        // seen.
        coroutineMutex = coroutineService.mutex;
    }
}
