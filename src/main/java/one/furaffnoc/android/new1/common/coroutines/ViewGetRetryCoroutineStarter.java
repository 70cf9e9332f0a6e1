/*
 * Starts a LoadPageCoroutine for a ViewGetCoroutineData on the shared scope and returns its Job.
 * It takes the same input type as the plain view fetch, and it copies the service mutex into a
 * static when the class loads. Loading throws if AppServices.coroutineService is null.
 */
package one.furaffnoc.android.new1.common.coroutines;

import core.AppServices;

import kotlinx.coroutines.Job;

import one.furaffnoc.android.common.services.CoroutineHolder;

import checks.Preconditions;

public abstract class ViewGetRetryCoroutineStarter {
    public static final kotlinx.coroutines.sync.Mutex coroutineMutex;

    public static Job launchViewGetRetry(ViewGetCoroutineData viewGet) {
        CoroutineHolder coroutineService = AppServices.coroutineService;
        if (coroutineService == null) {
            Preconditions.throwUninitializedPropertyAccessException("coroutineService");
            throw null;
        }
        // The coroutine is scheduled at once on the scope's own dispatcher, with nothing added to
        // the context.
        return kotlinx.coroutines.BuildersKt.launch(coroutineService.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new LoadPageCoroutine(viewGet));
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
