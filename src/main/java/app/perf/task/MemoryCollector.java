/*
 * Samples the app's used heap memory on one background thread, either repeatedly at a fixed
 * interval or once on demand. startCollecting and collectOnce schedule MemoryCollectRunnable tasks
 * on the shared executor, and each task calls createSample and appends the result to
 * memorySamples. Scheduling is synchronized on the instance, and a rejected schedule is logged
 * rather than thrown.
 */
package app.perf.task;

import com.google.firebase.perf.util.p_2;
import com.google.firebase.perf.util.r_2;
import com.google.protobuf.s_2;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import metrics.MemorySample;
import numeric.ByteUtils;
import logging.PerfLogger;

public final class MemoryCollector {
    public static final PerfLogger logger = PerfLogger.getInstance();
    /**
     * Stays -1 until startCollecting sets it.
     */
    public long intervalMs = -1L;
    public ScheduledFuture collectionTask = null;
    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    /**
     * A concurrent queue, so it can be read from another thread while the executor thread appends.
     */
    public final ConcurrentLinkedQueue<MemorySample> memorySamples = new ConcurrentLinkedQueue<>();
    public final Runtime runtime = Runtime.getRuntime();

    public final synchronized void startCollecting(long safeIntervalMs, r_2 trace) {
        // Cancels any running schedule first so only one periodic task exists; cancel(false) lets
        // a sample already in progress finish.
        if (this.collectionTask != null) {
            this.collectionTask.cancel(false);
            this.collectionTask = null;
        }
        this.intervalMs = safeIntervalMs;
        try {
            // The first sample runs at once with delay 0, then one runs every intervalMs;
            // scheduleAtFixedRate throws IllegalArgumentException for an interval of zero or less,
            // and that is not caught here.
            this.collectionTask = this.executor.scheduleAtFixedRate(new MemoryCollectRunnable(this, trace, 0), 0L, this.intervalMs, TimeUnit.MILLISECONDS);
        } catch (RejectedExecutionException e) {
            PerfLogger perfLogger = logger;
            perfLogger.log("Unable to start collecting Memory Metrics: " + e.getMessage());
        }
    }

    public final MemorySample createSample(r_2 metric) {
        r_2 trace = metric;
        if (trace == null) {
            return null;
        }
        long startTimeUs = trace.f;
        // The sample's timestamp is the metric's field f plus the value returned by its a() call.
        long traceDurationUs = trace.a() + startTimeUs;
        s_2 newBuilder = MemorySample.newBuilder();
        newBuilder.i();
        MemorySample.setTimestamp((MemorySample) newBuilder.s, traceDurationUs);
        // Used heap is total minus free runtime memory, for example 64 MB total with 24 MB free
        // gives 40 MB; that value goes through p_2.BYTES and is narrowed to an int.
        int allocated = ByteUtils.toInt(p_2.BYTES.a(this.runtime.totalMemory() - this.runtime.freeMemory()));
        newBuilder.i();
        MemorySample.setUsedMemory((MemorySample) newBuilder.s, allocated);
        return (MemorySample) newBuilder.g();
    }

    public final void collectOnce(r_2 metric) {
        synchronized (this) {
            try {
                // With zero delay the sample runs as soon as the single executor thread is free,
                // after any task already running.
                this.executor.schedule(new MemoryCollectRunnable(this, metric, 1), 0L, TimeUnit.MILLISECONDS);
            } catch (RejectedExecutionException e) {
                PerfLogger perfLogger = logger;
                perfLogger.log("Unable to collect Memory Metric: " + e.getMessage());
            }
        }
    }
}
