package one.furaffnoc.android.common.services;

import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.ExecutorsKt;
import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;

public final class CoroutineHolder {
    public final CoroutineScope scope;
    public final Mutex mutex;

    /**
     * Each holder creates its own scheduled pool and its own Mutex.
     */
    public CoroutineHolder() {
        // Use one thread per available processor, but at least 2
        final var availableProcessors = Runtime
                .getRuntime()
                .availableProcessors();
        // For example, 1 processor gives 2 threads and 8 processors give 8.
        final var numThreads = Math.max(2, availableProcessors);
        if (numThreads < 1) {
            String message = "Expected at least one thread, but " + numThreads + " specified";
            throw new IllegalArgumentException(message.toString());
        }

        // One counter is shared with the thread factory for every thread the pool creates.
        final var threadCounter = new AtomicInteger(); // Counter passed to the thread factory

        // Create a scope with a thread pool of numThreads threads
        scope = CoroutineScopeKt.CoroutineScope(ExecutorsKt.from(Executors.newScheduledThreadPool(numThreads,
                runnable -> new Thread(runnable, "CoroutineHolder-" + threadCounter.incrementAndGet()))));

        // Create the shared lock
        mutex = MutexKt.Mutex(false);
    }
}
