package image.decode;

import cache.CachedHashCodeArrayMap;

import java.security.MessageDigest;

/**
 * A map of {@link Option}s to values.
 */
public final class Options implements Key {
  public final CachedHashCodeArrayMap values = new CachedHashCodeArrayMap(0);

  /**
   * Passes the key bytes and value of each option to the option's updater.
   */
  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    // Visits every stored option in map order; each option's updater decides what enters the
    // digest.
    for (int i = 0; i < values.t; i++) {
      Option key = (Option) values.keyAt(i);
      Object value = values.k(i);
      // Concurrent callers may each encode the key; they store arrays with equal content.
      if (key.keyBytes == null) {
        key.keyBytes = key.key.getBytes(Key.CHARSET);
      }
      key.updater.update(key.keyBytes, value, messageDigest);
    }
  }

  /**
   * Returns the value of the given {@link Option}, or its default value if it is not set in
   * this object.
   */
  public Object get(Option option) {
    // containsKey, not a null check, so a value explicitly stored as null is returned instead of
    // the default.
    return values.containsKey(option) ? values.get(option) : option.value;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof Options) {
      Options other = (Options) o;
      // Equal when both maps hold equal options with equal values; the default values play no
      // part.
      return values.equals(other.values);
    }
    return false;
  }

  @Override
  public String toString() {
    return "Options{values=" + values + "}";
  }

  @Override
  public int hashCode() {
    return values.hashCode();
  }
}
