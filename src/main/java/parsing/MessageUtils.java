package parsing;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.safety.Safelist;

/**
 * The app's helpers for the site's links and texts: the user name or submission id a link ends in,
 * absolute links, HTML parsing and cleaning, and HTML text in views.
 *
 * Site links end in the thing they name: "/user/name/", "/gallery/name/", "/watchlist/by/name/"
 * end in a user name, "/view/123/" and "/full/123/#cid:456" in a submission id. The link may be
 * absolute or relative and may carry a query or a "#cid:" anchor, which are not part of the name.
 */
public final class MessageUtils {
    /** The site's address, prefixed to relative links. */
    public static final String SITE_URL = "https://www.dordetor.net";

    private static final Pattern VIEW_ID = Pattern.compile("/(?:view|full)/(\\d+)");

    private static final Pattern UNSAFE_FILE_CHARS = Pattern.compile("[\\\\/:*?\"<>|\\p{Cntrl}]");

    private MessageUtils() {
    }

    /**
     * The last path segment of a link, without scheme, host, query, anchor or slashes, and
     * percent-decoded: "https://www.dordetor.net/user/some~one/" gives "some~one", "name" gives
     * "name". Null gives null; a link with no segment gives "".
     */
    private static String lastSegment(String link) {
        if (link == null) {
            return null;
        }
        String path = link.trim();
        int cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        int end = path.length();
        while (end > 0 && path.charAt(end - 1) == '/') {
            end--;
        }
        int start = path.lastIndexOf('/', end - 1) + 1;
        String segment = path.substring(start, end);
        try {
            return URLDecoder.decode(segment.replace("+", "%2B"), "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return segment;
        }
    }

    /** The user name a user link ends in ("/user/name/", "/gallery/name/", ...). */
    public static String getAuthorSrcName(String url) {
        return lastSegment(url);
    }

    /** The logged-in user's name from the stored profile link; same as getAuthorSrcName. */
    public static String normalizeName(String profileUrl) {
        return getAuthorSrcName(profileUrl);
    }

    /** The user name from a profile link; same as getAuthorSrcName. */
    public static String decode(String profileUrl) {
        return getAuthorSrcName(profileUrl);
    }

    /** A user's login from a link or a plain login, for comparing two users. */
    public static String normalizeId(String userLink) {
        return getAuthorSrcName(userLink);
    }

    /** The user name a clicked user link ends in; same as getAuthorSrcName. */
    public static String normalizeUrl(String link) {
        return getAuthorSrcName(link);
    }

    /**
     * The submission id of a "/view/N/" or "/full/N/" link, e.g. "123" for
     * "https://www.dordetor.net/view/123/#cid:456"; for any other link the last segment. Null
     * gives null.
     */
    public static String getViewId(String viewUrl) {
        if (viewUrl == null) {
            return null;
        }
        Matcher matcher = VIEW_ID.matcher(viewUrl);
        return matcher.find() ? matcher.group(1) : lastSegment(viewUrl);
    }

    /** Same as getViewId. */
    public static String extractId(String viewUrl) {
        return getViewId(viewUrl);
    }

    /** Same as getViewId. */
    public static String idFromUrl(String viewUrl) {
        return getViewId(viewUrl);
    }

    /** Same as getViewId. */
    public static String parseId(String viewUrl) {
        return getViewId(viewUrl);
    }

    /** Same as getViewId. */
    public static String viewIdFromLink(String link) {
        return getViewId(link);
    }

    /**
     * The id or name a site link ends in: the submission id of a view link, else the last
     * segment (a user link gives the user name). Used as the key of a submission or a user.
     */
    public static String normalize(String link) {
        return getViewId(link);
    }

    /** A view id as text ("" for null). */
    public static String formatId(Object id) {
        return id == null ? "" : String.valueOf(id).trim();
    }

    /**
     * A list row's submission link as the id the hide report sends (the rows' getPassword, which
     * submitUnViewAdd reads as a number): "9203" for "https://www.dordetor.net/view/9203/".
     */
    public static String formatLink(String link) {
        return getViewId(link);
    }

    /** Same as formatLink, for a submission's view link. */
    public static String sanitize(String viewSrc) {
        return formatLink(viewSrc);
    }

    /** The HTML with only the tags and attributes the list allows (jsoup clean). */
    public static String sanitize(String html, Safelist allowed) {
        return Jsoup.clean(html == null ? "" : html, allowed);
    }

    /** A page's HTML parsed into a document, links resolved against the site. */
    public static Document parseDocument(String html) {
        return Jsoup.parse(html == null ? "" : html, SITE_URL);
    }

    /**
     * The part of a saved image's name the callers hand over as the view link: its submission id
     * ("9203" for "https://www.dordetor.net/view/9203/"), characters a file name cannot hold as "_".
     */
    public static String normalizeTitle(String title) {
        if (title == null) {
            return "";
        }
        return UNSAFE_FILE_CHARS.matcher(getViewId(title.trim())).replaceAll("_");
    }

    /** Shows the site's HTML text (entities, bold, links) formatted in the view. */
    public static void setFormattedText(Context context, TextView view, String html) {
        String text = html == null ? "" : html;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            view.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
        } else {
            view.setText(Html.fromHtml(text));
        }
    }

    /** Shows an item's title, given as the site's HTML text; same as setFormattedText. */
    public static void applyTitle(Context context, TextView view, String title) {
        setFormattedText(context, view, title);
    }
}
