/*
 * Caches the first object its delegate returns, even null, and hands that same object back on
 * every later get.
 */
package di;

import provider.Provider;

public final class ScopedProvider implements Provider {
  public volatile Object instance = UNINITIALIZED;

  public static final Object UNINITIALIZED = new Object();

  /**
   * Must be set before the first get.
   */
  public volatile Provider delegate;

  @Override
  public final Object get() {
    Object result = instance;
    // Double-checked locking so the delegate is invoked at most once.
    if (result == UNINITIALIZED) {
      synchronized (this) {
        result = instance;
        if (result == UNINITIALIZED) {
          result = delegate.get();
          // A recursive get inside delegate.get may already have stored an instance; only the very
          // same object is accepted.
          Object tmpResult = instance;
          // To catch circular dependencies...
          if (tmpResult != UNINITIALIZED && tmpResult != result) {
            throw new IllegalStateException("Scoped provider was invoked recursively returning "
                    + "different results: " + tmpResult + " & " + result + ". This is likely "
                    + "due to a circular dependency.");
          }
          instance = result;
          // Once instance holds a value, get never reads the delegate again.
          delegate = null;
        }
      }
    }
    return result;
  }
}
