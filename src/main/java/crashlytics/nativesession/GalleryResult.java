package crashlytics.nativesession;

import java.util.ArrayList;

/**
 * The app's record of the submissions a thumbnail list already shows (it only lives under this
 * package name): the page link of the first and of the last one. A further page may start with
 * submissions shown already when the list changed meanwhile; only those outside the range shown
 * are added (tryAdd), in either order, each added one then becoming the last (save).
 *
 * The same class is also a thumbnail page's parse result (app.gallery.parse.GalleryPageParser):
 * the page's submissions (items), the key of the next page (nextPage) and the ids of the
 * deletion notices the page lists (deletedNotifications).
 */
public final class GalleryResult {
    public String first;
    public String last;
    public String candidate;

    /** The number the creator passes; it tells which list or page the result is for. */
    public int kind;
    public ArrayList items = new ArrayList();
    public String nextPage;
    public ArrayList deletedNotifications = new ArrayList();

    public GalleryResult() {
    }

    public GalleryResult(int kind) {
        this.kind = kind;
    }

    /** The range from start (first shown) to end (last shown). */
    public static GalleryResult timeFrame(String end, String start) {
        GalleryResult range = new GalleryResult();
        range.first = start;
        range.last = end;
        return range;
    }

    /**
     * Whether the submission at this page link is not shown yet. The shown ones are numbered from
     * the first's number to the last's (newest or oldest first), so it is new when its number lies
     * outside them; links without a number are new unless they are the first or the last one.
     */
    public boolean tryAdd(String link) {
        this.candidate = link;
        long id = idOf(link);
        long lastId = idOf(this.last);
        long firstId = idOf(this.first);
        if (id < 0 || lastId < 0 || firstId < 0) {
            return link != null && !link.equals(this.first) && !link.equals(this.last);
        }
        return id < Math.min(firstId, lastId) || id > Math.max(firstId, lastId);
    }

    /** Makes the submission tryAdd last accepted the last one shown. */
    public void save() {
        this.last = this.candidate;
    }

    private static long idOf(String link) {
        if (link == null) {
            return -1;
        }
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("/view/(\\d+)").matcher(link);
        return m.find() ? Long.parseLong(m.group(1)) : -1;
    }
}
