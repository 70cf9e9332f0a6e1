/*
 * Holds shared coroutine state: a mutex copied from the shared coroutine service when the class
 * first loads, and a static, mutable TaskResult slot.
 */
package one.furaffnoc.android.new1.common.coroutines;

import core.AppServices;

import one.furaffnoc.android.common.services.CoroutineHolder;

import checks.Preconditions;

import result.TaskResult;

public abstract class CoroutineSharedState {
    public static final kotlinx.coroutines.sync.Mutex coroutineMutex;
    public static TaskResult sharedState;

    static {
        // Class initialization fails with an exception if AppServices.coroutineService is still
        // null, so this class must not be loaded before that service is set.
        CoroutineHolder coroutineService = AppServices.coroutineService;
        if (coroutineService == null) {
            Preconditions.throwUninitializedPropertyAccessException("coroutineService");
            throw null;
        }
        coroutineMutex = coroutineService.mutex;
    }
}
