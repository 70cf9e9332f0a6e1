/*
 * Contract for feeding an option's key bytes and value into a MessageDigest.
 */
package image.decode;

import java.security.MessageDigest;

public interface CacheKeyUpdater {

  void update(byte[] keyBytes, Object value,
      MessageDigest messageDigest);
}
