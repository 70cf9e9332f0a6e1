/*
 * Forwards native-session queries to a delegate provider held in an atomic reference, and hands
 * session opens to the broker. While the delegate is null, getSession returns the shared
 * NO_OP_SESSION and both checks return false. The constructor registers a callback with the broker
 * through whenAvailable.
 */
package crashlytics.nativesession;

import analytics.AnalyticsLogger;

import handlers.ProviderHandler;

import callbacks.ProviderCallback;

import components.OptionalProvider;

import inject.DeferredComponent;

import shared.RolloutsState;

import android.util.Log;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.q_2;

/**
 * A Native Session Provider that defers to a delegate once one is available. Returns no-op
 * results until the delegate is set.
 */

public final class DeferredNativeSessionProvider implements NativeSessionProvider {
  public static final q_2 NO_OP_SESSION = new q_2();
  public final DeferredComponent broker;
  /**
   * Starts null. Each method takes one snapshot with get(), so the null check and the call use the
   * same provider even if it is set concurrently.
   */
  public final AtomicReference<NativeSessionProvider> delegate = new AtomicReference<>(null);

  public DeferredNativeSessionProvider(DeferredComponent broker) {
    this.broker = broker;
    ProviderCallback deferredListener = new ProviderCallback(12, this);
    ((OptionalProvider) broker).whenAvailable(deferredListener);
  }

  public final q_2 getSession(String sessionId) {
    NativeSessionProvider provider = delegate.get();
    return provider == null
        ? NO_OP_SESSION
        : provider.getSession(sessionId);
  }

  public final boolean hasSession() {
    NativeSessionProvider provider = delegate.get();
    return provider != null && provider.hasSession();
  }

  public final boolean hasCrashDataForSession(String sessionId) {
    NativeSessionProvider provider = delegate.get();
    return provider != null
        && provider.hasCrashDataForSession(sessionId);
  }

  public final void openSession(String sessionId, String generator, long startedAtSec, RolloutsState rolloutsState) {
    String log = AnalyticsLogger.concat("Deferring native open session: ", sessionId);
    if (Log.isLoggable("FirebaseCrashlytics", 2)) {
      Log.v("FirebaseCrashlytics", log, null);
    }

    // The open never calls the delegate. It is wrapped with all its arguments and passed to the
    // broker's whenAvailable, so it does not depend on the delegate having been set.
    ProviderHandler deferredOpener = new ProviderHandler(sessionId, generator, startedAtSec, rolloutsState, 3);
    ((OptionalProvider) broker).whenAvailable(deferredOpener);
  }
}
