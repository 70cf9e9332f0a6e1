// The project's own stand-in for the art site the app reads, for tests and local runs.
// It is not the site: these are the pages of a user's lists (gallery, scraps, favorites, journals,
// watch lists) in the markup the app's parsers read, built from the small made-up data below.
package stubs.site;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A user's lists, from {@link SiteData} and the journals and watches below, as read by gallery/GalleryParser, parsing/HtmlParser (favorites),
 * journals/JournalsParser and parsing/ResponseParser (watch lists). All are GET pages; doubled
 * slashes in a path count as one, as on a web server that merges them.
 *
 * <ul>
 *   <li>/gallery/NAME/ and /gallery/NAME/N/ : page N (from 1) of the user's gallery,
 *       {@link #GALLERY_PAGE} figures per page in section#gallery-gallery, newest first.</li>
 *   <li>/scraps/NAME/ and /scraps/NAME/N/ : the same for the user's scraps.</li>
 *   <li>/favorites/NAME and /favorites/NAME/ : the first {@link #FAVORITES_PAGE} favorites in
 *       section#gallery-favorites; when there are more, div.gallery-navigation holds
 *       a.button.right to /favorites/NAME/OFFSET/next, the next page.</li>
 *   <li>/journals/NAME/ : the user's journals, one section id="jid:ID" each (title link to
 *       /journal/ID/, span.popup_date, div.journal-body, comment count in div.section-footer).</li>
 *   <li>/watchlist/to/NAME/ (the users NAME watches) and /watchlist/by/NAME/ (the users watching
 *       NAME), page N at /watchlist/to/NAME/N : div.watch-list-items &gt; a per user, with its
 *       avatar; {@link #WATCH_PAGE} users per page.</li>
 * </ul>
 *
 * An unknown user gets the site's notice page (div.redirect-message, status 404), which every one
 * of these parsers reads as a failed page.
 */
public final class UserListPages implements SitePages.Pages {

    public static final int GALLERY_PAGE = 6;
    public static final int FAVORITES_PAGE = 4;
    public static final int WATCH_PAGE = 48;

    /**
     * A submission as these lists show it: id, owner, title, rating class (general / mature /
     * adult), in scraps. The same submissions as {@link SiteData#SUBMISSIONS}.
     */
    public record Submission(int id, String owner, String title, String rating, boolean scraps) {
        public String viewPath() {
            return "/view/" + id + "/";
        }

        public String thumbPath() {
            return SiteData.submission(id).thumbPath();
        }
    }

    /** A journal here: id, owner, title, date as shown, body (html) and number of comments. */
    public record Journal(int id, String owner, String title, String date, String body, int comments) {
        public String path() {
            return "/journal/" + id + "/";
        }
    }

    /** The submissions of {@link SiteData}, newest first. */
    public static final List<Submission> SUBMISSIONS = SiteData.SUBMISSIONS.stream()
            .map(s -> new Submission(s.id(), s.owner(), s.title(), s.rating(), s.scraps()))
            .toList();

    /**
     * The favorites each stand-in starts with, newest favorite first ({@link SiteData}); the
     * favorites pages show those of {@link SiteData#of}, which change as users favorite.
     */
    public static final Map<String, List<Integer>> FAVORITES = SiteData.DEFAULT_FAVORITES;

    public static final List<Journal> JOURNALS = List.of(
            new Journal(7003, "alice", "Commissions open", "Dec 12, 2026 10:15 AM",
                    "Three slots this month. <b>Sketches</b> and full colour.", 4),
            new Journal(7002, "alice", "New tablet", "Nov 30, 2026 08:02 PM",
                    "Finally upgraded; expect more uploads.", 1),
            new Journal(7001, "alice", "Hello", "Oct 01, 2026 09:00 AM", "First journal here.", 0),
            new Journal(7101, "bob", "Road trip", "Dec 02, 2026 06:40 PM", "Back with many photos.", 2));

    /** The watches each stand-in starts with, as "watcher>watched". */
    public static final List<String> DEFAULT_WATCHES = List.of("alice>bob", "bob>alice");

    private static final Map<SiteStandIn, Set<String>> WATCHES =
            Collections.synchronizedMap(new WeakHashMap<>());

    private static final Pattern LIST = Pattern.compile(
            "/(gallery|scraps|favorites|journals)/([^/]+)(?:/(\\d+))?(?:/(next))?/?");
    private static final Pattern WATCHLIST = Pattern.compile("/watchlist/(to|by)/([^/]+)/?(\\d+)?/?");

    /** The watches of this stand-in ("watcher>watched"), changeable by the pages that watch. */
    public static Set<String> watches(SiteStandIn site) {
        synchronized (WATCHES) {
            return WATCHES.computeIfAbsent(site,
                    s -> Collections.synchronizedSet(new LinkedHashSet<>(DEFAULT_WATCHES)));
        }
    }

    /** Starts or ends a watch of watched by watcher on this stand-in. */
    public static void watch(SiteStandIn site, String watcher, String watched, boolean on) {
        String key = watcher.toLowerCase(Locale.ROOT) + ">" + watched.toLowerCase(Locale.ROOT);
        if (on) {
            watches(site).add(key);
        } else {
            watches(site).remove(key);
        }
    }

    public static boolean isWatching(SiteStandIn site, String watcher, String watched) {
        return watches(site).contains(watcher.toLowerCase(Locale.ROOT) + ">" + watched.toLowerCase(Locale.ROOT));
    }

    public static Submission submission(int id) {
        for (Submission s : SUBMISSIONS) {
            if (s.id() == id) {
                return s;
            }
        }
        return null;
    }

    @Override
    public MockResponse handle(SiteStandIn site, RecordedRequest request, String method, String path, SiteUser me) {
        if (!"GET".equals(method)) {
            return null;
        }
        String p = path.replaceAll("/{2,}", "/");
        Matcher list = LIST.matcher(p);
        if (list.matches()) {
            SiteUser owner = site.user(list.group(2));
            if (owner == null) {
                return notFound(me, list.group(2));
            }
            int number = list.group(3) == null ? 1 : Integer.parseInt(list.group(3));
            switch (list.group(1)) {
                case "gallery":
                    return SiteStandIn.html(200, SiteStandIn.page("Gallery of " + owner.displayName(), me,
                            gallery(site, owner, false, number)));
                case "scraps":
                    return SiteStandIn.html(200, SiteStandIn.page("Scraps of " + owner.displayName(), me,
                            gallery(site, owner, true, number)));
                case "favorites":
                    // /favorites/NAME/OFFSET/next goes on from OFFSET; anything else starts at 0.
                    int offset = list.group(4) != null && list.group(3) != null ? number : 0;
                    return SiteStandIn.html(200, SiteStandIn.page("Favorites of " + owner.displayName(), me,
                            favorites(site, owner, offset)));
                default:
                    return SiteStandIn.html(200, SiteStandIn.page("Journals of " + owner.displayName(), me,
                            journals(owner)));
            }
        }
        Matcher watchlist = WATCHLIST.matcher(p);
        if (watchlist.matches()) {
            SiteUser owner = site.user(watchlist.group(2));
            if (owner == null) {
                return notFound(me, watchlist.group(2));
            }
            int number = watchlist.group(3) == null ? 1 : Integer.parseInt(watchlist.group(3));
            boolean to = watchlist.group(1).equals("to");
            return SiteStandIn.html(200, SiteStandIn.page(
                    (to ? "Watched by " : "Watchers of ") + owner.displayName(), me,
                    watchList(site, owner, to, number)));
        }
        return null;
    }

    private static MockResponse notFound(SiteUser me, String name) {
        return SiteStandIn.html(404, SiteStandIn.page("System Message", me,
                "<section class=\"aligncenter notice-message\"><div class=\"section-body alignleft\">"
                        + "<div class=\"redirect-message\">The username &quot;" + SiteStandIn.esc(name)
                        + "&quot; could not be found.</div></div></section>"));
    }

    private static String gallery(SiteStandIn site, SiteUser owner, boolean scraps, int number) {
        List<SiteData.Submission> all = new ArrayList<>();
        for (SiteData.Submission s : SiteData.SUBMISSIONS) {
            if (s.owner().equals(owner.name()) && s.scraps() == scraps) {
                all.add(s);
            }
        }
        int from = Math.min(all.size(), (Math.max(number, 1) - 1) * GALLERY_PAGE);
        List<SiteData.Submission> shown = all.subList(from, Math.min(all.size(), from + GALLERY_PAGE));
        StringBuilder sb = new StringBuilder("<section id=\"gallery-gallery\" class=\"gallery\">\n");
        for (SiteData.Submission s : shown) {
            sb.append(figure(site, s));
        }
        sb.append("</section>\n");
        if (shown.isEmpty()) {
            sb.append("<div class=\"no-images\">There are no submissions to list</div>\n");
        }
        return sb.toString();
    }

    private static String favorites(SiteStandIn site, SiteUser owner, int offset) {
        List<Integer> ids = SiteData.of(site).favorites(owner.name());
        int from = Math.min(ids.size(), Math.max(offset, 0));
        int to = Math.min(ids.size(), from + FAVORITES_PAGE);
        StringBuilder sb = new StringBuilder("<section id=\"gallery-favorites\" class=\"gallery\">\n");
        for (int id : ids.subList(from, to)) {
            sb.append(figure(site, SiteData.submission(id)));
        }
        sb.append("</section>\n");
        if (to < ids.size()) {
            sb.append("<div class=\"gallery-navigation\"><a class=\"button standard right\" href=\"/favorites/")
                    .append(owner.name()).append('/').append(to).append("/next\">Next</a></div>\n");
        }
        return sb.toString();
    }

    /**
     * One thumbnail, as the browse pages write it: the submission link with its image (the
     * thumbnail that the browse pages serve), then the title and owner links.
     */
    private static String figure(SiteStandIn site, SiteData.Submission s) {
        String title = SiteStandIn.esc(s.title());
        SiteUser owner = site.user(s.owner());
        String name = SiteStandIn.esc(owner == null ? s.owner() : owner.displayName());
        int scale = Math.max(s.width(), s.height());
        return "<figure id=\"sid-" + s.id() + "\" class=\"r-" + s.rating() + " t-"
                + (s.category() == 5 ? "text" : "image") + "\">"
                + "<b><u><a href=\"" + s.viewPath() + "\"><img alt=\"\" src=\"//www.dordetor.net" + s.thumbPath()
                + "\" data-width=\"" + s.width() * 200 / scale + "\" data-height=\"" + s.height() * 200 / scale
                + "\"></a></u></b>"
                + "<figcaption><p><a href=\"" + s.viewPath() + "\" title=\"" + title + "\">" + title + "</a></p>"
                + "<p><i>by</i> <a href=\"/user/" + s.owner() + "/\" title=\"" + name + "\">" + name
                + "</a></p></figcaption></figure>\n";
    }

    private static String journals(SiteUser owner) {
        StringBuilder sb = new StringBuilder("<div id=\"columnpage\"><div class=\"content\">\n");
        for (Journal j : JOURNALS) {
            if (!j.owner().equals(owner.name())) {
                continue;
            }
            sb.append("<section id=\"jid:").append(j.id()).append("\">")
                    .append("<div class=\"section-header\"><h2><a href=\"").append(j.path()).append("\">")
                    .append(SiteStandIn.esc(j.title())).append("</a></h2> <span class=\"popup_date\">")
                    .append(SiteStandIn.esc(j.date())).append("</span></div>")
                    .append("<div class=\"section-body journal-body\">").append(j.body()).append("</div>")
                    .append("<div class=\"section-footer\"><a href=\"").append(j.path()).append("#comments\">")
                    .append(j.comments()).append(" Comments</a></div></section>\n");
        }
        return sb.append("</div></div>").toString();
    }

    private static String watchList(SiteStandIn site, SiteUser owner, boolean to, int number) {
        List<SiteUser> all = new ArrayList<>();
        for (SiteUser u : site.users()) {
            if (to ? isWatching(site, owner.name(), u.name()) : isWatching(site, u.name(), owner.name())) {
                all.add(u);
            }
        }
        int from = Math.min(all.size(), (Math.max(number, 1) - 1) * WATCH_PAGE);
        StringBuilder sb = new StringBuilder("<div class=\"watch-list\">\n");
        for (SiteUser u : all.subList(from, Math.min(all.size(), from + WATCH_PAGE))) {
            sb.append("<div class=\"watch-list-items\"><a href=\"").append(u.profilePath()).append("\">")
                    .append("<img class=\"avatar\" alt=\"\" src=\"//www.dordetor.net").append(u.avatarPath())
                    .append("\"> ").append(SiteStandIn.esc(u.displayName())).append("</a></div>\n");
        }
        return sb.append("</div>").toString();
    }
}
