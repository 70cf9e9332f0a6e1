/*
 * Takes one memory sample on the executor thread and queues it: run asks its MemoryCollector to
 * build a sample from the stored metric and adds the result to that collector's memorySamples.
 */
package app.perf.task;

import metrics.MemorySample;

import com.google.firebase.perf.util.r_2;

public final class MemoryCollectRunnable implements Runnable {
    public final int mode;
    public final MemoryCollector collector;
    public final r_2 metric;

    public MemoryCollectRunnable(MemoryCollector memoryCollector, r_2 metric, int i) {
        this.mode = i;
        this.collector = memoryCollector;
        this.metric = metric;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        r_2 metric = this.metric;
        MemoryCollector memoryCollector = this.collector;
        // MemoryCollector schedules mode 0 repeatedly from startCollecting and mode 1 once from
        // collectOnce; both branches do the same work.
        switch (i) {
            case 0:
                MemorySample createSample = memoryCollector.createSample(metric);
                // createSample returns null when the metric is null, and then nothing is queued.
                if (createSample == null) {
                    return;
                }
                memoryCollector.memorySamples.add(createSample);
                return;
            default:
                MemorySample createSample2 = memoryCollector.createSample(metric);
                if (createSample2 == null) {
                    return;
                }
                memoryCollector.memorySamples.add(createSample2);
                return;
        }
    }
}
