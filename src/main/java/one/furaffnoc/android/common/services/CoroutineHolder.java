package one.furaffnoc.android.common.services;

import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import kotlinx.coroutines.A_2;
import kotlinx.coroutines.T_2;
import kotlinx.coroutines.internal.d_2;
import kotlinx.coroutines.internal.n_2;
import kotlinx.coroutines.s0_2;
import kotlinx.coroutines.sync.j_2;
import kotlinx.coroutines.sync.k_2;

public final class CoroutineHolder {
    public final d_2 scope;
    public final j_2 mutex;

    /**
     * Each holder creates its own scheduled pool and its own j_2.
     */
    public CoroutineHolder() {
        // Use one thread per available processor, but at least 2
        final var availableProcessors = Runtime
                .getRuntime()
                .availableProcessors();
        // For example, 1 processor gives 2 threads and 8 processors give 8.
        final var numThreads = Math.max(2, availableProcessors);
        if (numThreads < 1) {
            String message = n_2.c("Expected at least one thread, but ", numThreads, " specified");
            throw new IllegalArgumentException(message.toString());
        }

        // One counter is shared with the thread factory for every thread the pool creates.
        final var threadCounter = new AtomicInteger(); // Counter passed to the thread factory

        // Create a scope with a thread pool of numThreads threads
        scope = A_2.a(
                new T_2(Executors.newScheduledThreadPool(numThreads, new s0_2(numThreads, threadCounter)))
        );

        // Read but not used
        int syncMarker = k_2.a;
        // Create the shared lock
        mutex = new j_2(2, 0);
    }
}
