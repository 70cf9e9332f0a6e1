/*
 * Starts a ViewFetchCoroutine for one ViewGetCoroutineData on the shared coroutine service's scope
 * and returns its Job. It also exposes the service's mutex as a static field, copied once when the
 * class loads. Loading the class throws if AppServices.coroutineService is still null.
 */
package one.furaffnoc.android.new1.common.coroutines;

import core.AppServices;

import kotlinx.coroutines.Job;

import one.furaffnoc.android.common.services.CoroutineHolder;

import checks.Preconditions;

public abstract class ViewGetCoroutineStarter {
    public static final kotlinx.coroutines.sync.Mutex coroutineMutex;

    public static Job launchViewGet(ViewGetCoroutineData viewGet) {
        CoroutineHolder coroutineService = AppServices.coroutineService;
        if (coroutineService == null) {
            Preconditions.throwUninitializedPropertyAccessException("coroutineService");
            throw null;
        }
        // An empty context and the DEFAULT start mode schedule the coroutine at once, under the
        // scope's dispatcher and parent job.
        return kotlinx.coroutines.BuildersKt.launch(coroutineService.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ViewFetchCoroutine(viewGet));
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
