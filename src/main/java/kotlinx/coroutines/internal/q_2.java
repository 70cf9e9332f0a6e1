package kotlinx.coroutines.internal;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 * The app's own hashing and id helpers (not part of kotlinx.coroutines): hex digests for the
 * device id and the maker-API token, and random UUIDs.
 */
public final class q_2 {
    private q_2() {
    }

    /** Lower-case hex digest of the UTF-8 bytes of value with the given algorithm (MD5, SHA-512). */
    public static String m(String algorithm, String value) {
        try {
            byte[] digest = MessageDigest.getInstance(algorithm).digest(value.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalArgumentException(algorithm, e);
        }
    }

    /** A new random UUID in its string form. */
    public static String k() {
        return UUID.randomUUID().toString();
    }
}
