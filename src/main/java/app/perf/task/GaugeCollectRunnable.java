/*
 * Runs a call on a GaugeManager from an executor thread. run calls GaugeManager.d when mode is 0
 * and GaugeManager.a for any other mode, passing the stored session id and sink.
 */
package app.perf.task;

import metrics.GaugeSink;

import com.google.firebase.perf.session.gauges.GaugeManager;

public final class GaugeCollectRunnable implements Runnable {
    public final int mode;
    public final GaugeManager manager;
    public final String sessionId;
    public final GaugeSink callback;

    public GaugeCollectRunnable(GaugeManager manager, String sessionId, GaugeSink callback, int i) {
        this.mode = i;
        this.manager = manager;
        this.sessionId = sessionId;
        this.callback = callback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        GaugeManager manager = this.manager;
        GaugeSink callback = this.callback;
        String sessionId = this.sessionId;
        // The mode is set at construction and all fields are final, so each instance always makes
        // the same call.
        switch (i) {
            case 0:
                GaugeManager.d(manager, sessionId, callback);
                return;
            default:
                GaugeManager.a(manager, sessionId, callback);
                return;
        }
    }
}
