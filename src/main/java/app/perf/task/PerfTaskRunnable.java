/*
 * Builds one network metric on an executor thread and records it: run asks its
 * TraceMetricCollector to create a metric from the stored value and adds any non-null result to
 * the collector's metrics.
 */
package app.perf.task;

import metrics.NetworkMetric;

import com.google.firebase.perf.util.r_2;

public final class PerfTaskRunnable implements Runnable {
    public final int mode;
    public final TraceMetricCollector collector;
    public final r_2 metric;

    public PerfTaskRunnable(TraceMetricCollector collector, r_2 metric, int i) {
        this.mode = i;
        this.collector = collector;
        this.metric = metric;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        r_2 metric = this.metric;
        TraceMetricCollector collector = this.collector;
        // Mode 0 and any other mode run the same steps here.
        switch (i) {
            case 0:
                NetworkMetric createMetric = collector.createMetric(metric);
                // A null result from createMetric is dropped, and nothing is added.
                if (createMetric == null) {
                    return;
                }
                collector.metrics.add(createMetric);
                return;
            default:
                NetworkMetric createMetric2 = collector.createMetric(metric);
                if (createMetric2 == null) {
                    return;
                }
                collector.metrics.add(createMetric2);
                return;
        }
    }
}
