// The project's own stand-in for the art site the app reads, for tests and local runs.
// It is not the site: these are the browse, search and submission pages in the markup the app's
// parsers read, built from the made-up data of SiteData.
package stubs.site;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Browse, search and the submission pages, as read by app/gallery/GalleryParser,
 * searchpage/SearchResponse and dordetor/parser/SubmissionParser (classic theme).
 *
 * <ul>
 *   <li>POST (or GET) /browse/ and /browse/N/ : page N (from 1) of the newest submissions in
 *       section.gallery, filtered by the form's cat, atype, species and gender ("1", "1", "1"
 *       and "0" mean any) and ratings (rating_general / rating_mature / rating_adult = on; none
 *       given means general only), perpage per page.</li>
 *   <li>POST (or GET) /search/ : page "page" of the submissions matching "q" in
 *       section#gallery-search-results. The words are looked up in title, keywords and
 *       description; mode "any" needs one of them, "all" and "extended" all of them; extended
 *       also takes "-word" (must not match) and "@keywords" / "@title" (the following words
 *       only in that field). Filters: rating-general/-mature/-adult (none: general only),
 *       type-art/-story/-photo/-poetry (none: every type), range (day, 3days, week, month, all).
 *       order-by relevancy / date / popularity, order-direction desc / asc, perpage.</li>
 *   <li>GET /view/ID/ and /full/ID/ : the submission page; a mature or adult submission asks a
 *       visitor without a session to log in (the content filter notice), an unknown id gives the
 *       "not in our database" notice. With a session the page carries a /fav/ID/ link, or a
 *       /unfav/ID/ link when the submission is already a favorite, and each comment of the
 *       session's user a hide link (a comment its author hid shows no text).</li>
 *   <li>GET /fav/ID/?key=K and /unfav/ID/?key=K : favorites or unfavorites the submission for
 *       the session's user and redirects to its page; without a session, to /login/.</li>
 *   <li>GET /thumbs/ID@SIZE-TIME.png, /art/OWNER/ID.preview.png and /art/OWNER/ID.full.png :
 *       small generated images of the submission's proportions.</li>
 * </ul>
 * A test may lower the page size of browse and search below the form's perpage with
 * {@link #setMaxPerPage}.
 */
public final class BrowsePages implements SitePages.Pages {

    private static final Pattern BROWSE = Pattern.compile("/browse/(?:(\\d+)/?)?");
    private static final Pattern VIEW = Pattern.compile("/(view|full)/(\\d+)/?");
    private static final Pattern FAV = Pattern.compile("/(fav|unfav)/(\\d+)/?");
    private static final Pattern THUMB = Pattern.compile("/thumbs/(\\d+)@\\d+-\\d+\\.png");
    private static final Pattern ART = Pattern.compile("/art/([^/]+)/(\\d+)\\.(preview|full)\\.png");

    private static final Map<SiteStandIn, Integer> MAX_PER_PAGE = new java.util.WeakHashMap<>();

    /** Lets browse and search of this stand-in show at most max submissions per page. */
    public static void setMaxPerPage(SiteStandIn site, int max) {
        synchronized (MAX_PER_PAGE) {
            MAX_PER_PAGE.put(site, max);
        }
    }

    private static int perPage(SiteStandIn site, Map<String, String> form) {
        int perPage = 72;
        try {
            perPage = Math.max(1, Integer.parseInt(form.getOrDefault("perpage", "72")));
        } catch (NumberFormatException e) {
            // the site's default
        }
        synchronized (MAX_PER_PAGE) {
            return Math.min(perPage, MAX_PER_PAGE.getOrDefault(site, Integer.MAX_VALUE));
        }
    }

    @Override
    public MockResponse handle(SiteStandIn site, RecordedRequest request, String method, String path, SiteUser me) {
        String p = path.replaceAll("/{2,}", "/");
        Matcher m = BROWSE.matcher(p);
        if (m.matches()) {
            int number = m.group(1) == null ? 1 : Integer.parseInt(m.group(1));
            return SiteStandIn.html(200, SiteStandIn.page("Browse", me, browse(site, form(request, method), number)));
        }
        if (p.equals("/search/") || p.equals("/search")) {
            return SiteStandIn.html(200, SiteStandIn.page("Search", me, search(site, form(request, method))));
        }
        if (!"GET".equals(method)) {
            return null;
        }
        m = VIEW.matcher(p);
        if (m.matches()) {
            return view(site, Integer.parseInt(m.group(2)), me);
        }
        m = FAV.matcher(p);
        if (m.matches()) {
            int id = Integer.parseInt(m.group(2));
            if (me == null) {
                return new MockResponse().setResponseCode(302).setHeader("Location", "/login/");
            }
            if (SiteData.submission(id) != null) {
                SiteData.of(site).setFavorite(me.name(), id, m.group(1).equals("fav"));
            }
            return new MockResponse().setResponseCode(302).setHeader("Location", "/view/" + id + "/");
        }
        m = THUMB.matcher(p);
        if (m.matches()) {
            return image(SiteData.submission(Integer.parseInt(m.group(1))), 40);
        }
        m = ART.matcher(p);
        if (m.matches()) {
            SiteData.Submission s = SiteData.submission(Integer.parseInt(m.group(2)));
            if (s == null || !s.owner().equals(m.group(1))) {
                return null;
            }
            return image(s, m.group(3).equals("full") ? Math.max(s.width(), s.height()) : 120);
        }
        return null;
    }

    /** The form of a POST, or the query of a GET. */
    private static Map<String, String> form(RecordedRequest request, String method) {
        if ("POST".equals(method)) {
            return SiteStandIn.parseForm(request.getBody().readString(StandardCharsets.UTF_8));
        }
        Map<String, String> form = new HashMap<>();
        HttpUrl url = request.getRequestUrl();
        if (url != null) {
            for (String name : url.queryParameterNames()) {
                form.put(name, url.queryParameter(name));
            }
        }
        return form;
    }

    // ----- browse ---------------------------------------------------------------------------

    private static String browse(SiteStandIn site, Map<String, String> form, int number) {
        List<String> ratings = ratings(form, "rating_");
        List<SiteData.Submission> found = new ArrayList<>();
        for (SiteData.Submission s : SiteData.SUBMISSIONS) {
            if (matches(form.get("cat"), "1", s.category()) && matches(form.get("atype"), "1", s.type())
                    && matches(form.get("species"), "1", s.species()) && matches(form.get("gender"), "0", s.gender())
                    && ratings.contains(s.rating())) {
                found.add(s);
            }
        }
        found.sort(Comparator.comparingInt(SiteData.Submission::id).reversed());
        StringBuilder sb = new StringBuilder("<section class=\"gallery s-250\">\n");
        List<SiteData.Submission> shown = page(found, number, perPage(site, form));
        for (SiteData.Submission s : shown) {
            sb.append(figure(site, s));
        }
        sb.append("</section>\n");
        if (shown.isEmpty()) {
            sb.append("<div class=\"no-images\">There are no submissions to list</div>\n");
        }
        return sb.toString();
    }

    /** A filter value: empty or the "any" value lets everything through. */
    private static boolean matches(String value, String any, int actual) {
        return value == null || value.isEmpty() || value.equals(any) || value.equals(String.valueOf(actual));
    }

    /** The ratings asked for with fields PREFIX general/mature/adult; none given: general only. */
    private static List<String> ratings(Map<String, String> form, String prefix) {
        List<String> ratings = new ArrayList<>();
        for (String r : new String[] {"general", "mature", "adult"}) {
            if ("on".equals(form.get(prefix + r))) {
                ratings.add(r);
            }
        }
        if (ratings.isEmpty()) {
            ratings.add("general");
        }
        return ratings;
    }

    private static List<SiteData.Submission> page(List<SiteData.Submission> all, int number, int perPage) {
        int from = Math.min(all.size(), (Math.max(number, 1) - 1) * perPage);
        return all.subList(from, Math.min(all.size(), from + perPage));
    }

    /** One thumbnail: the submission link with its image, then the title and author links. */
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

    // ----- search ---------------------------------------------------------------------------

    private static String search(SiteStandIn site, Map<String, String> form) {
        String query = form.getOrDefault("q", "").trim();
        String mode = form.getOrDefault("mode", "extended");
        List<String> ratings = ratings(form, "rating-");
        List<String> types = new ArrayList<>();
        for (String t : new String[] {"art", "story", "photo", "poetry"}) {
            if ("on".equals(form.get("type-" + t))) {
                types.add(t);
            }
        }
        int days = switch (form.getOrDefault("range", "all")) {
            case "day" -> 1;
            case "3days" -> 3;
            case "week" -> 7;
            case "month" -> 30;
            default -> Integer.MAX_VALUE;
        };
        Map<Integer, Integer> scores = new HashMap<>();
        List<SiteData.Submission> found = new ArrayList<>();
        for (SiteData.Submission s : SiteData.SUBMISSIONS) {
            int score = score(s, query, mode);
            if (score > 0 && ratings.contains(s.rating()) && (types.isEmpty() || types.contains(s.searchType()))
                    && s.postedDaysAgo() < days) {
                found.add(s);
                scores.put(s.id(), score);
            }
        }
        SiteData data = SiteData.of(site);
        Comparator<SiteData.Submission> order = switch (form.getOrDefault("order-by", "relevancy")) {
            case "date" -> Comparator.comparingInt(SiteData.Submission::id);
            case "popularity" -> Comparator.comparingInt(s -> s.views() + 10 * data.favoriteCount(s.id()));
            default -> Comparator.<SiteData.Submission>comparingInt(s -> scores.get(s.id()))
                    .thenComparingInt(SiteData.Submission::id);
        };
        found.sort("asc".equals(form.get("order-direction")) ? order : order.reversed());
        int number = 1;
        try {
            number = Integer.parseInt(form.getOrDefault("page", "1"));
        } catch (NumberFormatException e) {
            // the first page
        }
        List<SiteData.Submission> shown = page(found, number, perPage(site, form));
        StringBuilder sb = new StringBuilder("<div id=\"search-results\"><h2>Search results for &quot;")
                .append(SiteStandIn.esc(query)).append("&quot;: ").append(found.size()).append("</h2>\n")
                .append("<section id=\"gallery-search-results\" class=\"gallery s-250\">\n");
        for (SiteData.Submission s : shown) {
            sb.append(figure(site, s));
        }
        sb.append("</section>\n");
        if (found.isEmpty()) {
            sb.append("<div id=\"no-results\">No results found.</div>\n");
        }
        return sb.append("</div>").toString();
    }

    /**
     * How well the submission matches the query: 0 for not at all, else the number of words
     * found. An empty query matches nothing.
     */
    private static int score(SiteData.Submission s, String query, String mode) {
        boolean extended = mode.equals("extended");
        String field = "all";
        int found = 0;
        int wanted = 0;
        for (String raw : query.toLowerCase(Locale.ROOT).split("\\s+")) {
            if (raw.isEmpty()) {
                continue;
            }
            if (extended && raw.startsWith("@")) {
                field = raw.substring(1);
                continue;
            }
            boolean not = extended && raw.startsWith("-") && raw.length() > 1;
            String word = not ? raw.substring(1) : raw;
            boolean hit = contains(s, field, word);
            if (not) {
                if (hit) {
                    return 0;
                }
                continue;
            }
            wanted++;
            if (hit) {
                found++;
            }
        }
        if (wanted == 0 || found == 0) {
            return 0;
        }
        return mode.equals("any") || found == wanted ? found : 0;
    }

    private static boolean contains(SiteData.Submission s, String field, String word) {
        boolean keywords = s.keywords().contains(word);
        boolean title = s.title().toLowerCase(Locale.ROOT).contains(word);
        return switch (field) {
            case "keywords" -> keywords;
            case "title" -> title;
            default -> keywords || title || s.description().toLowerCase(Locale.ROOT).contains(word);
        };
    }

    // ----- submission page ------------------------------------------------------------------

    private static MockResponse view(SiteStandIn site, int id, SiteUser me) {
        SiteData.Submission s = SiteData.submission(id);
        if (s == null) {
            return SiteStandIn.html(404, SiteStandIn.page("System Error", me,
                    "<table><tr><td><font>The submission you are trying to find is not in our database.</font>"
                            + "</td></tr></table>"));
        }
        if (me == null && !s.rating().equals("general")) {
            return SiteStandIn.html(200, SiteStandIn.page("System Message", me,
                    "<table><tr><td>You are not allowed to view this image due to the content filter settings."
                            + "</td></tr></table>"));
        }
        SiteData data = SiteData.of(site);
        SiteUser owner = site.user(s.owner());
        String name = SiteStandIn.esc(owner == null ? s.owner() : owner.displayName());
        String title = SiteStandIn.esc(s.title());
        StringBuilder sb = new StringBuilder();
        sb.append("<meta property=\"og:url\" content=\"https://www.dordetor.net").append(s.viewPath()).append("\">\n")
                .append("<div id=\"page-submission\">\n<table><tbody><tr><td>\n<table><tbody>\n")
                .append("<tr><th class=\"cat\"><div class=\"fav-count\">").append(data.favoriteCount(id))
                .append("</div>").append(title).append("</th></tr>\n")
                .append("<tr><td><div class=\"alt1 actions aligncenter\">");
        if (me != null) {
            boolean faved = data.isFavorite(me.name(), id);
            sb.append("<b><a href=\"/").append(faved ? "unfav" : "fav").append('/').append(id)
                    .append("/?key=").append(Integer.toHexString((me.name() + id).hashCode())).append("\">")
                    .append(faved ? "-Remove from Favorites" : "+Add to Favorites").append("</a></b> ");
        }
        sb.append("<b><a href=\"//www.dordetor.net").append(s.fullPath()).append("\">Download</a></b></div>\n")
                .append("<img id=\"submissionImg\" alt=\"").append(title).append("\" src=\"//www.dordetor.net")
                .append(s.previewPath()).append("\" data-preview-src=\"//www.dordetor.net").append(s.previewPath())
                .append("\" data-fullview-src=\"//www.dordetor.net").append(s.fullPath()).append("\"></td></tr>\n")
                .append("<tr><td>\n<table><tbody>\n<tr><td><div class=\"classic-submission-title\"><h2>").append(title)
                .append("</h2> by <a href=\"/user/").append(s.owner()).append("/\">").append(name).append("</a></div>")
                .append("<a href=\"/user/").append(s.owner()).append("/\"><img class=\"avatar\" alt=\"")
                .append(s.owner()).append("\" src=\"//www.dordetor.net")
                .append(owner == null ? "/avatars/none.png" : owner.avatarPath()).append("\"></a></td></tr>\n")
                .append("<tr><td>").append(SiteStandIn.esc(s.description())).append("</td></tr>\n")
                .append("</tbody></table>\n</td></tr>\n</tbody></table>\n</td></tr></tbody></table>\n");
        List<SiteData.Comment> comments = SiteData.comments(id);
        String posted = LocalDate.now().minusDays(s.postedDaysAgo())
                .format(DateTimeFormatter.ofPattern("MMM d, yyyy", Locale.ENGLISH));
        sb.append("<table><tbody><tr><td class=\"stats-container\">\n")
                .append("<b>Posted:</b> <span class=\"popup_date\">").append(posted).append("</span><br>\n")
                .append("<b>Category:</b> ").append(SiteStandIn.esc(s.categoryName())).append("<br>\n")
                .append("<b>Theme:</b> ").append(SiteStandIn.esc(s.typeName())).append("<br>\n")
                .append("<b>Species:</b> ").append(SiteStandIn.esc(s.speciesName())).append("<br>\n")
                .append("<b>Gender:</b> ").append(SiteStandIn.esc(s.genderName())).append("<br>\n")
                .append("<b>Favorites:</b> ").append(data.favoriteCount(id)).append("<br>\n")
                .append("<b>Comments:</b> ").append(comments.size()).append("<br>\n")
                .append("<b>Views:</b> ").append(s.views()).append("<br>\n")
                .append("<b>Resolution:</b> ").append(s.width()).append("x").append(s.height()).append("<br>\n")
                .append("<div><img alt=\"").append(capitalized(s.rating())).append(" rating\" src=\"/themes/classic/img/labels/")
                .append(s.rating()).append(".gif\"></div>\n")
                .append("</td></tr></tbody></table>\n<div id=\"keywords\">");
        for (String k : s.keywords()) {
            sb.append("<a href=\"/search/?q=").append(SiteStandIn.esc(k)).append("\">").append(SiteStandIn.esc(k))
                    .append("</a> ");
        }
        sb.append("</div>\n<div id=\"comments-submission\">\n");
        for (SiteData.Comment c : comments) {
            sb.append(commentRow(site, s, c, me));
        }
        sb.append("</div>\n</div>");
        return SiteStandIn.html(200, SiteStandIn.page(s.title() + " by " + (owner == null ? s.owner() : owner.displayName()),
                me, sb.toString()));
    }

    /**
     * One comment of #comments-submission (table id="cid:N", width 100%, 97%, ... by depth). The
     * signed-in author's comment carries its hide link; a hidden comment shows neither text nor link.
     */
    static String commentRow(SiteStandIn site, SiteData.Submission s, SiteData.Comment c, SiteUser me) {
        SiteUser author = site.user(c.author());
        StringBuilder sb = new StringBuilder("<table id=\"cid:").append(c.id()).append("\" width=\"")
                .append(103 - 3 * c.depth())
                .append("%\"><tbody><tr><td class=\"icon\"><a href=\"/user/").append(c.author()).append("/\">")
                .append("<img class=\"comment-avatar\" alt=\"\" src=\"//www.dordetor.net")
                .append(author == null ? "/avatars/none.png" : author.avatarPath()).append("\"></a></td>")
                .append("<td><div><ul><li><b>").append(SiteStandIn.esc(author == null ? c.author() : author.displayName()))
                .append("</b></li></ul></div>");
        if (!SiteData.of(site).isHidden(c.id())) {
            sb.append("<div class=\"message-text\">").append(SiteStandIn.esc(c.text())).append("</div>");
            if (me != null && me.name().equals(c.author())) {
                sb.append("<a href=\"").append(s.viewPath()).append("?action=hide_comment&amp;comment_id=")
                        .append(c.id()).append("\">Hide</a>");
            }
        }
        return sb.append("</td></tr><tr><th><h4><span class=\"popup_date\">").append(SiteStandIn.esc(c.date()))
                .append("</span></h4></th></tr></tbody></table>\n").toString();
    }

    private static String capitalized(String s) {
        return s.substring(0, 1).toUpperCase(Locale.ROOT) + s.substring(1);
    }

    /** A PNG of the submission's proportions, its longer side `size` pixels. */
    private static MockResponse image(SiteData.Submission s, int size) {
        if (s == null) {
            return null;
        }
        int scale = Math.max(s.width(), s.height());
        int w = Math.max(1, s.width() * size / scale);
        int h = Math.max(1, s.height() * size / scale);
        return new MockResponse().setResponseCode(200).setHeader("Content-Type", "image/png")
                .setBody(new Buffer().write(SiteStandIn.png(w, h, s.rgb())));
    }
}
