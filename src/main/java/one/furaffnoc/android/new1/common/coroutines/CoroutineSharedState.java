package one.furaffnoc.android.new1.common.coroutines;

import app.AppServices;

import one.furaffnoc.android.common.services.CoroutineHolder;

import r3.A_2;

import tasks.TaskResult;

/**
 * Static holder; sharedState starts null and is set by outside code.
 */
public abstract class CoroutineSharedState {
    public static final kotlinx.coroutines.sync.j_2 coroutineMutex;
    public static TaskResult sharedState;

    static {
        // coroutineService must be set before this class loads, or initialization fails.
        CoroutineHolder coroutineService = AppServices.coroutineService;
        if (coroutineService == null) {
            A_2.D("coroutineService");
            throw null;
        }
        coroutineMutex = coroutineService.mutex;
    }
}
