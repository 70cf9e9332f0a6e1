package kotlinx.coroutines.internal;

import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import org.jsoup.nodes.Element;

/**
 * The app's own helpers (not part of kotlinx.coroutines): hex digests for the device id and the
 * maker-API token, random UUIDs, thumbnail sizes, clickable links and element HTML.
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

    /** The thumbnail URL with its size ("@400-") set to the quality setting ("@800-"). */
    public static String B(String url, String quality) {
        return url == null ? null : url.replaceFirst("@\\d+-", "@" + quality + "-");
    }

    /** Makes the links in a TextView's HTML text open when tapped. */
    public static void A(TextView view) {
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** The inner HTML of an element. */
    public static String h(Element element) {
        return element.html();
    }
}
