package analytics;

import android.os.Bundle;

/**
 * Listener that consumes {@link Bundle}s.
 */
public interface BundleListener {
  /**
   * Implementations may block the calling thread; AnalyticsExceptionWaiter waits there for an
   * Analytics callback.
   */
  void consume(Bundle bundle);
}
