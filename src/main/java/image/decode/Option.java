package image.decode;

import analytics.AnalyticsLogger;

import android.text.TextUtils;

/**
 * Represents an option identified by its key, with a default value and a
 * {@link CacheKeyUpdater}.
 *
 * @see Options
 */
public final class Option {
  /**
   * Options built through of() share this single updater instance.
   */
  public static final CacheKeyUpdater EMPTY_UPDATER = new cachekey.IndexedCacheKeyUpdater(0);
  public final String key;
  public final Object value;
  public final CacheKeyUpdater updater;
  /**
   * Filled lazily by Options when the disk cache key is built, then reused.
   */
  public volatile byte[] keyBytes;

  public Option(String key, Object value,
      CacheKeyUpdater updater) {
    // Rejects a null or empty key, since equality and hashing rely on it.
    if (TextUtils.isEmpty(key)) {
      throw new IllegalArgumentException("Must not be null or empty");
    }
    this.key = key;
    this.value = value;
    this.updater = updater;
  }

  /**
   * Returns a new {@link Option} with the given default value and key that uses
   * {@link #EMPTY_UPDATER}.
   */
  public static Option of(final Object object, String key) {
    return new Option(key, object, EMPTY_UPDATER);
  }

  @Override
  public boolean equals(Object o) {
    // Equality and hashCode use only the key, so two options with different defaults or updaters
    // collide.
    if (o instanceof Option) {
      Option other = (Option) o;
      return key.equals(other.key);
    }
    return false;
  }

  @Override
  public String toString() {
    return AnalyticsLogger.appendToString(new StringBuilder("Option{key='"), key, "'}");
  }

  @Override
  public int hashCode() {
    return key.hashCode();
  }
}
