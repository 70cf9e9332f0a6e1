package androidx.compose.ui.tooling;

import java.lang.ref.WeakReference;

import org.jsoup.nodes.Element;

/**
 * The app's own helpers (not part of Compose): the object read through a new weak reference, as the
 * app's tasks take their hosts, and the text of an element's first match.
 */
public final class c_2 {
    private c_2() {
    }

    public static <T> T i(T value) {
        return new WeakReference<>(value).get();
    }

    /** The text of the first element matching the selector, or "" when there is none. */
    public static String j(Element element, String selector) {
        Element match = element.selectFirst(selector);
        return match == null ? "" : match.text();
    }
}
