package analytics;

import connector.AnalyticsConnector;

import crashlytics.nativesession.CrashlyticsProcesses;

import android.os.Bundle;
import android.util.Log;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Listens for an Analytics event to be logged and then notifies the waiting thread.
 */
public final class AnalyticsExceptionWaiter implements EventListener, BundleListener {

  public final AnalyticsConnector analytics;
  /**
   * The unit for the fixed 500 passed to await, so TimeUnit.MILLISECONDS gives a 500 ms wait.
   */
  public final TimeUnit timeout;

  public final Object lock = new Object();

  public CountDownLatch exceptionLatch;

  public AnalyticsExceptionWaiter(AnalyticsConnector analytics, TimeUnit timeout) {
    this.analytics = analytics;
    this.timeout = timeout;
  }

  @Override
  public final void onEvent(String name, Bundle params) {
    // Read once into a local, because consume sets the field back to null when it finishes.
    CountDownLatch latch = exceptionLatch;
    if (latch == null) {
      return;
    }
    // Only the app exception event releases the waiting thread.
    if ("_ae".equals(name)) {
      latch.countDown();
    }
  }

  /**
   * Sends the "_ae" event to Analytics and blocks the current thread until the event is sent back
   * to listeners or until the timeout is reached.
   *
   * @param bundle Params to send with the event.
   */
  @Override
  public final void consume(Bundle bundle) {
    // Only one consume runs at a time, so each latch belongs to exactly one logEvent call.
    synchronized (lock) {
      CrashlyticsProcesses.instance
          .logVerbose("Logging event _ae to Firebase Analytics with params " + bundle);
      // Created before logEvent, so a callback that arrives at once still finds a latch to
      // release.
      exceptionLatch = new CountDownLatch(1);
      this.analytics.logEvent(bundle);

      CrashlyticsProcesses.instance
          .logVerbose("Awaiting app exception callback from Analytics...");
      try {
        boolean success = this.exceptionLatch.await(500, timeout);
        if (success) {
          CrashlyticsProcesses.instance
              .logVerbose("App exception callback received from Analytics listener.");
        } else {
          CrashlyticsProcesses.instance
              .logWarning(
                  "Timeout exceeded while awaiting app exception callback from Analytics listener.",
                  null);
        }
      } catch (InterruptedException e) {
        Log.e(
            "FirebaseCrashlytics",
            "Interrupted while awaiting app exception callback from Analytics listener.",
            null);
      }
      // Cleared so that "_ae" events arriving outside consume are ignored.
      exceptionLatch = null;
    }
  }
}
