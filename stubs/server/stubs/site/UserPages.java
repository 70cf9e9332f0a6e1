// The project's own stand-in for the art site the app reads, for tests and local runs.
// It is not the site: these are a user's page and a journal page in the markup the app's parsers
// read (app/dordetor/profile/UserPageParser and app/journal2/JournalPageLoader), built from the
// made-up data of the stand-in, with the watches, shouts and journal comments the app posts.
package stubs.site;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The user page, the journal page and what they post, all in the "classic" theme:
 *
 * <ul>
 *   <li>GET /user/NAME/ : table#page-userpage with the name (td.addpad.lead &gt; b), the user link
 *       and img.avatar (src //www.dordetor.net/avatars/NAME.png), the stats (second td.ldot), the
 *       tab links (div.tab &gt; b &gt; a, the last one "+Watch" or "-Watch" for another signed-in
 *       user), the latest submissions and favorites (section#gallery-latest-*), the latest journals,
 *       the shouts (table id="shout-N"), the shout form #JSForm (signed in only), the profile
 *       (td.user-info), and the watchers and watched users (the last two tables of
 *       td[align=left], with the /watchlist/by/ and /watchlist/to/ links).</li>
 *   <li>POST /user/NAME/ (action=shout, key, name, shout) : adds the shout of the signed-in user and
 *       redirects (302) to the user page.</li>
 *   <li>GET /watch/NAME/?key=K and /unwatch/NAME/?key=K : start or end the signed-in user's watch
 *       (the watches of UserListPages) and redirect to the user page.</li>
 *   <li>GET /journal/ID/ : the journal (td.journal-title-box, div.no_overflow, the comment count in
 *       the second td.cat) and its comments (#page-comments &gt; table id="cid:N", width 100%, 97%,
 *       ... by depth; a hide link on the signed-in user's own comments).</li>
 *   <li>POST /journal/ID/ (action=reply or replyto, replyto, reply) : adds a comment or a reply and
 *       redirects to the journal. GET /journal/ID/?action=hide_comment&amp;comment_id=N hides the
 *       signed-in user's own comment N and redirects to the journal.</li>
 * </ul>
 */
public final class UserPages implements SitePages.Pages {

    /** A shout on a user page: who wrote it, on whose page, when (as shown) and its text. */
    public record Shout(String from, String to, String date, String text) {
    }

    /**
     * A comment on a journal: its id, the journal, the comment it answers (0 for none), author,
     * date as shown, text, and whether its author hid it.
     */
    public static final class Comment {
        public final int id;
        public final int journal;
        public final int parent;
        public final String author;
        public final String date;
        public final String text;
        public volatile boolean hidden;

        Comment(int id, int journal, int parent, String author, String date, String text) {
            this.id = id;
            this.journal = journal;
            this.parent = parent;
            this.author = author;
            this.date = date;
            this.text = text;
        }
    }

    /** The shouts each stand-in starts with, newest first. */
    public static final List<Shout> DEFAULT_SHOUTS = List.of(
            new Shout("bob", "alice", "Dec 14, 2026 09:12 PM", "Love the harbour piece!"),
            new Shout("alice", "bob", "Dec 03, 2026 11:40 AM", "Thanks for the watch!"));

    /** Page visits shown on the user pages. */
    private static final Map<String, Integer> VISITS = Map.of("alice", 1204, "bob", 87);

    private static final Pattern USER = Pattern.compile("/user/([^/]+)/?");
    private static final Pattern WATCH = Pattern.compile("/(watch|unwatch)/([^/]+)/?");
    private static final Pattern JOURNAL = Pattern.compile("/journal/(\\d+)/?");
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("MMM dd, yyyy hh:mm a", Locale.US);

    /** The changing state of one stand-in: its shouts and journal comments. */
    private static final class State {
        final List<Shout> shouts = Collections.synchronizedList(new ArrayList<>(DEFAULT_SHOUTS));
        final List<Comment> comments = Collections.synchronizedList(new ArrayList<>());
        // Numbered so that the first comment on journal 7003 is 555, the one the message center's
        // journal-comment notice (MessagePages) links to.
        int nextComment = 555;

        State() {
            // Each journal starts with as many comments as the journals list shows for it.
            for (UserListPages.Journal j : UserListPages.JOURNALS) {
                String other = j.owner().equals("alice") ? "bob" : "alice";
                int top = 0;
                for (int i = 0; i < j.comments(); i++) {
                    boolean reply = i % 2 == 1;
                    String author = reply ? j.owner() : other;
                    Comment c = add(j.id(), reply ? top : 0, author, "Dec 1" + i + ", 2026 0" + (i + 1) + ":30 PM",
                            reply ? "Thank you!" : "Looking forward to it, " + j.owner() + ".");
                    if (!reply) {
                        top = c.id;
                    }
                }
            }
        }

        synchronized Comment add(int journal, int parent, String author, String date, String text) {
            Comment c = new Comment(nextComment++, journal, parent, author, date, text);
            if (parent == 0) {
                comments.add(c);
                return c;
            }
            // A reply goes after the last comment of the thread it answers.
            int at = indexOf(parent);
            if (at < 0) {
                comments.add(c);
                return c;
            }
            int depth = depth(comments.get(at));
            int i = at + 1;
            while (i < comments.size() && depth(comments.get(i)) > depth) {
                i++;
            }
            comments.add(i, c);
            return c;
        }

        int indexOf(int id) {
            for (int i = 0; i < comments.size(); i++) {
                if (comments.get(i).id == id) {
                    return i;
                }
            }
            return -1;
        }

        Comment comment(int id) {
            int i = indexOf(id);
            return i < 0 ? null : comments.get(i);
        }

        /** 1 for a comment on the journal, 2 for a reply to it, and so on. */
        int depth(Comment c) {
            int d = 1;
            Comment p = c;
            while (p.parent != 0 && (p = comment(p.parent)) != null) {
                d++;
            }
            return d;
        }
    }

    private static final Map<SiteStandIn, State> STATES = Collections.synchronizedMap(new WeakHashMap<>());

    private static State state(SiteStandIn site) {
        synchronized (STATES) {
            return STATES.computeIfAbsent(site, s -> new State());
        }
    }

    /** The shouts on a user's page, newest first. */
    public static List<Shout> shouts(SiteStandIn site, String user) {
        List<Shout> out = new ArrayList<>();
        synchronized (state(site).shouts) {
            for (Shout s : state(site).shouts) {
                if (s.to().equalsIgnoreCase(user)) {
                    out.add(s);
                }
            }
        }
        return out;
    }

    /** The comments of a journal in page order. */
    public static List<Comment> comments(SiteStandIn site, int journal) {
        List<Comment> out = new ArrayList<>();
        synchronized (state(site)) {
            for (Comment c : state(site).comments) {
                if (c.journal == journal) {
                    out.add(c);
                }
            }
        }
        return out;
    }

    /** The key the watch links and the shout form carry for a signed-in user. */
    static String key(SiteUser me) {
        return Integer.toHexString((me.name() + ":key").hashCode());
    }

    @Override
    public MockResponse handle(SiteStandIn site, RecordedRequest request, String method, String path, SiteUser me) {
        String p = path.replaceAll("/{2,}", "/");
        HttpUrl url = request.getRequestUrl();
        Matcher user = USER.matcher(p);
        if (user.matches()) {
            SiteUser shown = site.user(user.group(1));
            if (shown == null) {
                return SiteStandIn.html(404, SiteStandIn.page("User not found", me,
                        "<table><tr><td><b>This user cannot be found.</b></td></tr></table>"));
            }
            if ("POST".equals(method)) {
                Map<String, String> form = SiteStandIn.parseForm(request.getBody().readUtf8());
                String text = form.getOrDefault("shout", "").trim();
                if (me != null && "shout".equals(form.get("action")) && key(me).equals(form.get("key")) && !text.isEmpty()) {
                    state(site).shouts.add(0, new Shout(me.name(), shown.name(), now(), text));
                }
                return redirect(shown.profilePath());
            }
            if ("GET".equals(method)) {
                return SiteStandIn.html(200, SiteStandIn.page("Userpage of " + shown.displayName(), me,
                        userPage(site, shown, me)));
            }
            return null;
        }
        Matcher watch = WATCH.matcher(p);
        if (watch.matches() && "GET".equals(method)) {
            SiteUser shown = site.user(watch.group(2));
            if (me == null) {
                return redirect("/login/");
            }
            if (shown != null && !shown.name().equals(me.name()) && key(me).equals(url.queryParameter("key"))) {
                UserListPages.watch(site, me.name(), shown.name(), watch.group(1).equals("watch"));
            }
            return redirect(shown == null ? "/" : shown.profilePath());
        }
        Matcher journal = JOURNAL.matcher(p);
        if (journal.matches()) {
            UserListPages.Journal j = journal(Integer.parseInt(journal.group(1)));
            if (j == null) {
                return SiteStandIn.html(404, SiteStandIn.page("Not found", me,
                        "<table><tr><td><font>The journal you are trying to find is not in our database.</font></td></tr></table>"));
            }
            State state = state(site);
            if ("POST".equals(method)) {
                Map<String, String> form = SiteStandIn.parseForm(request.getBody().readUtf8());
                String text = form.getOrDefault("reply", "").trim();
                if (me != null && !text.isEmpty()) {
                    int parent = 0;
                    if ("replyto".equals(form.get("action"))) {
                        Comment to = state.comment(parseInt(form.get("replyto")));
                        parent = to != null && to.journal == j.id() ? to.id : 0;
                    }
                    state.add(j.id(), parent, me.name(), now(), text);
                }
                return redirect(j.path());
            }
            if ("GET".equals(method)) {
                if ("hide_comment".equals(url.queryParameter("action"))) {
                    Comment c = state.comment(parseInt(url.queryParameter("comment_id")));
                    if (me != null && c != null && c.journal == j.id() && c.author.equals(me.name())) {
                        c.hidden = true;
                    }
                    return redirect(j.path());
                }
                return SiteStandIn.html(200, SiteStandIn.page(j.title(), me, journalPage(site, j, me)));
            }
        }
        return null;
    }

    // ----- user page ------------------------------------------------------------------------

    private static String userPage(SiteStandIn site, SiteUser shown, SiteUser me) {
        String name = shown.name();
        List<UserListPages.Submission> gallery = new ArrayList<>();
        for (UserListPages.Submission s : UserListPages.SUBMISSIONS) {
            if (s.owner().equals(name) && !s.scraps()) {
                gallery.add(s);
            }
        }
        List<UserListPages.Submission> favorites = new ArrayList<>();
        for (int id : UserListPages.FAVORITES.getOrDefault(name, List.of())) {
            UserListPages.Submission s = UserListPages.submission(id);
            if (s != null) {
                favorites.add(s);
            }
        }
        List<UserListPages.Journal> journals = new ArrayList<>();
        for (UserListPages.Journal j : UserListPages.JOURNALS) {
            if (j.owner().equals(name)) {
                journals.add(j);
            }
        }
        List<SiteUser> watched = new ArrayList<>();
        List<SiteUser> watchers = new ArrayList<>();
        for (SiteUser u : site.users()) {
            if (UserListPages.isWatching(site, name, u.name())) {
                watched.add(u);
            }
            if (UserListPages.isWatching(site, u.name(), name)) {
                watchers.add(u);
            }
        }
        String n = SiteStandIn.esc(name);

        StringBuilder sb = new StringBuilder("<table id=\"page-userpage\" width=\"100%\"><tbody>\n<tr><td>\n");
        // Name, user link with the avatar, and the stats.
        sb.append("<table class=\"maintable\" width=\"100%\"><tbody>\n")
                .append("<tr><td class=\"addpad lead\"><b>~").append(SiteStandIn.esc(shown.displayName()))
                .append("</b> Member</td></tr>\n")
                .append("<tr><td class=\"cat\"><table class=\"maintable\"><tbody><tr><td class=\"addpad alt1\">")
                .append("<a href=\"").append(shown.profilePath()).append("\"><img class=\"avatar\" alt=\"").append(n)
                .append("\" src=\"//www.dordetor.net").append(SiteStandIn.esc(shown.avatarPath())).append("\"></a>")
                .append("</td></tr></tbody></table></td></tr>\n")
                .append("<tr><td class=\"ldot\">Registered since Jan 01, 2020</td>")
                .append("<td class=\"ldot\"><table><tbody><tr><td class=\"cat\">Statistics</td></tr>")
                .append("<tr><td>Page Visits: ").append(VISITS.getOrDefault(name, 0))
                .append("<br> Submissions: ").append(gallery.size())
                .append("<br> Comments Received: ").append(3)
                .append("<br> Comments Given: ").append(2)
                .append("<br> Journals: ").append(journals.size())
                .append("<br> Favorites: ").append(favorites.size())
                .append("</td></tr></tbody></table></td></tr>\n")
                .append("</tbody></table>\n");
        // The tabs; the last link is the watch button for another signed-in user.
        sb.append("<div class=\"tab\"><b><a href=\"/gallery/").append(n).append("/\">Gallery</a></b> ")
                .append("<b><a href=\"/scraps/").append(n).append("/\">Scraps</a></b> ")
                .append("<b><a href=\"/favorites/").append(n).append("/\">Favorites</a></b> ")
                .append("<b><a href=\"/journals/").append(n).append("/\">Journals</a></b>");
        if (me != null && !me.name().equals(name)) {
            boolean watching = UserListPages.isWatching(site, me.name(), name);
            sb.append(" <b><a href=\"/").append(watching ? "unwatch" : "watch").append("/").append(n)
                    .append("/?key=").append(key(me)).append("\">").append(watching ? "-Watch" : "+Watch")
                    .append("</a></b>");
        }
        sb.append("</div>\n");
        // The latest submissions and favorites.
        sb.append("<section id=\"gallery-latest-submissions\">");
        for (UserListPages.Submission s : gallery) {
            sb.append(figure(s));
        }
        sb.append("</section>\n<section id=\"gallery-latest-favorites\">");
        for (UserListPages.Submission s : favorites) {
            sb.append(figure(s));
        }
        sb.append("</section>\n");
        // The profile.
        sb.append("<table class=\"maintable\"><tbody><tr><td class=\"user-info\">")
                .append("<b>Full Name:</b> ").append(SiteStandIn.esc(shown.displayName()))
                .append("<br><b>Species:</b> Fox<br>Hello, I draw landscapes and animals.</td></tr></tbody></table>\n");
        // The latest journals.
        for (UserListPages.Journal j : journals) {
            sb.append("<table class=\"maintable\"><tbody><tr><td>")
                    .append("<div><font><b><a href=\"").append(j.path()).append("\">").append(SiteStandIn.esc(j.title()))
                    .append("</a></b></font></div>")
                    .append("<table><tbody><tr><td><span class=\"popup_date\">").append(SiteStandIn.esc(j.date()))
                    .append("</span></td><td><a href=\"").append(j.path()).append("#comments\">Comments (")
                    .append(comments(site, j.id()).size()).append(")</a></td></tr></tbody></table>")
                    .append("<div><div class=\"journal-body\">").append(j.body()).append("</div></div>")
                    .append("</td></tr></tbody></table>\n");
        }
        sb.append("</td>\n<td align=\"right\">\n");
        // The shouts and, for a signed-in user, the shout form.
        if (me != null) {
            sb.append("<form id=\"JSForm\" method=\"post\" action=\"").append(shown.profilePath()).append("\">")
                    .append("<input type=\"hidden\" name=\"action\" value=\"shout\">")
                    .append("<input type=\"hidden\" name=\"key\" value=\"").append(key(me)).append("\">")
                    .append("<input type=\"hidden\" name=\"name\" value=\"").append(n).append("\">")
                    .append("<textarea name=\"shout\"></textarea><input type=\"submit\" name=\"submit\" value=\"Submit\">")
                    .append("</form>\n");
        }
        int number = 0;
        for (Shout s : shouts(site, name)) {
            SiteUser from = site.user(s.from());
            String fromName = from == null ? s.from() : from.name();
            String shownName = from == null ? s.from() : from.displayName();
            String avatar = from == null ? "/avatars/" + fromName + ".png" : from.avatarPath();
            sb.append("<table id=\"shout-").append(++number).append("\"><tbody><tr><td>")
                    .append("<table><tbody><tr><td><a href=\"/user/").append(SiteStandIn.esc(fromName)).append("/\">")
                    .append("<img alt=\"\" src=\"//www.dordetor.net").append(SiteStandIn.esc(avatar)).append("\"></a></td>")
                    .append("<td><div class=\"from-header\"><a href=\"/user/").append(SiteStandIn.esc(fromName)).append("/\">")
                    .append(SiteStandIn.esc(shownName)).append("</a></div>")
                    .append("<span class=\"popup_date\">").append(SiteStandIn.esc(s.date())).append("</span>")
                    .append("<div class=\"no_overflow\">").append(SiteStandIn.esc(s.text())).append("</div>")
                    .append("</td></tr></tbody></table></td></tr></tbody></table>\n");
        }
        sb.append("</td></tr>\n");
        // The watchers, then the watched users: the last two tables of td[align=left].
        sb.append("<tr><td align=\"left\">\n")
                .append(watchTable("Watched by", "/watchlist/by/" + n + "/", watchers))
                .append(watchTable("Is watching", "/watchlist/to/" + n + "/", watched))
                .append("</td></tr>\n</tbody></table>");
        return sb.toString();
    }

    private static String watchTable(String title, String listPath, List<SiteUser> users) {
        StringBuilder sb = new StringBuilder("<table><tbody><tr><td class=\"cat\">").append(title)
                .append(" <a href=\"").append(listPath).append("\">Full list</a></td></tr>")
                .append("<tr><td class=\"alt1\"><table><tbody><tr>");
        for (SiteUser u : users) {
            sb.append("<td><a href=\"").append(u.profilePath()).append("\"><span>")
                    .append(SiteStandIn.esc(u.displayName())).append("</span></a></td>");
        }
        return sb.append("</tr></tbody></table></td></tr></tbody></table>\n").toString();
    }

    /** One thumbnail as the latest-submissions and latest-favorites sections show it. */
    private static String figure(UserListPages.Submission s) {
        return "<figure id=\"sid-" + s.id() + "\" class=\"r-" + s.rating() + " t-image\">"
                + "<b><u><a href=\"" + s.viewPath() + "\"><img alt=\"\" src=\"//www.dordetor.net" + s.thumbPath()
                + "\" data-width=\"200\" data-height=\"160\"></a></u></b>"
                + "<figcaption><p><a href=\"" + s.viewPath() + "\">" + SiteStandIn.esc(s.title())
                + "</a></p></figcaption></figure>";
    }

    // ----- journal page ---------------------------------------------------------------------

    private static UserListPages.Journal journal(int id) {
        for (UserListPages.Journal j : UserListPages.JOURNALS) {
            if (j.id() == id) {
                return j;
            }
        }
        return null;
    }

    private static String journalPage(SiteStandIn site, UserListPages.Journal j, SiteUser me) {
        SiteUser owner = site.user(j.owner());
        String ownerName = owner == null ? j.owner() : owner.displayName();
        List<Comment> comments = comments(site, j.id());
        StringBuilder sb = new StringBuilder("<table id=\"page-journal\" width=\"100%\"><tbody><tr><td>\n")
                .append("<table class=\"maintable\" width=\"100%\"><tbody>\n")
                .append("<tr><td class=\"cat\">Journal</td></tr>\n")
                .append("<tr><td class=\"journal-title-box\"><b><font><div>").append(SiteStandIn.esc(j.title()))
                .append(me != null && me.name().equals(j.owner()) ? " [Edit]" : "").append("</div></font></b> ")
                .append("<a href=\"/user/").append(SiteStandIn.esc(j.owner())).append("/\">")
                .append(SiteStandIn.esc(ownerName)).append("</a> ")
                .append("<span class=\"popup_date\">").append(SiteStandIn.esc(j.date())).append("</span></td></tr>\n")
                .append("<tr><td><div class=\"no_overflow\">").append(j.body()).append("</div></td></tr>\n")
                .append("<tr><td class=\"cat\">").append(comments.size()).append(" Comments</td></tr>\n")
                .append("</tbody></table>\n</td></tr></tbody></table>\n<div id=\"page-comments\">\n");
        State state = state(site);
        for (Comment c : comments) {
            SiteUser author = site.user(c.author);
            String authorShown = author == null ? c.author : author.displayName();
            String avatar = author == null ? "/avatars/" + c.author + ".png" : author.avatarPath();
            int depth = state.depth(c);
            sb.append("<table id=\"cid:").append(c.id).append("\" width=\"").append(100 - 3 * (depth - 1))
                    .append("%\"><tbody><tr><th><h4><span class=\"popup_date\">").append(SiteStandIn.esc(c.date))
                    .append("</span></h4></th></tr>")
                    .append("<tr><td class=\"icon\"><a href=\"/user/").append(SiteStandIn.esc(c.author)).append("/\">")
                    .append("<img alt=\"\" src=\"//www.dordetor.net").append(SiteStandIn.esc(avatar)).append("\"></a></td>")
                    .append("<td><div><ul><li><b>").append(SiteStandIn.esc(authorShown)).append("</b></li></ul></div>");
            if (!c.hidden) {
                sb.append("<div class=\"message-text\">").append(SiteStandIn.esc(c.text)).append("</div>");
                if (me != null && me.name().equals(c.author)) {
                    sb.append(" <a href=\"").append(j.path()).append("?action=hide_comment&amp;comment_id=")
                            .append(c.id).append("\">Hide</a>");
                }
            }
            sb.append("</td></tr></tbody></table>\n");
        }
        return sb.append("</div>").toString();
    }

    // ----- helpers --------------------------------------------------------------------------

    private static MockResponse redirect(String location) {
        return new MockResponse().setResponseCode(302).setHeader("Location", location)
                .setHeader("Content-Type", "text/html; charset=utf-8").setBody("");
    }

    private static String now() {
        return LocalDateTime.now().format(DATE);
    }

    private static int parseInt(String s) {
        try {
            return s == null ? -1 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
