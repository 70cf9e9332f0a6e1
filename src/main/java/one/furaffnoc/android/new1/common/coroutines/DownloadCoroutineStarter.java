/*
 * Starts a ViewSaveCoroutine for one DownloadCoroutineData on the shared coroutine service's scope
 * and returns its Job, which the caller can join or cancel. It also exposes that service's mutex
 * as a static field, copied once when the class loads. Loading the class throws if
 * AppServices.coroutineService is still null.
 */
package one.furaffnoc.android.new1.common.coroutines;

import core.AppServices;

import kotlinx.coroutines.Job;

import one.furaffnoc.android.common.services.CoroutineHolder;

import checks.Preconditions;

public abstract class DownloadCoroutineStarter {
    public static final kotlinx.coroutines.sync.Mutex coroutineMutex;

    public static Job launchDownload(DownloadCoroutineData downloadData) {
        CoroutineHolder coroutineService = AppServices.coroutineService;
        // Repeats the null check done during class loading, so a launch also throws if the service
        // field is null at call time.
        if (coroutineService == null) {
            Preconditions.throwUninitializedPropertyAccessException("coroutineService");
            throw null;
        }
        // EmptyCoroutineContext adds nothing to the scope's context and CoroutineStart.DEFAULT
        // schedules the coroutine at once, so it runs under the scope's own dispatcher and parent
        // job.
        return kotlinx.coroutines.BuildersKt.launch(coroutineService.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ViewSaveCoroutine(downloadData));
    }

    static {
        CoroutineHolder coroutineService = AppServices.coroutineService;
        if (coroutineService == null) {
            Preconditions.throwUninitializedPropertyAccessException("coroutineService");
            throw null;
        }
        coroutineMutex = coroutineService.mutex;
    }
}
