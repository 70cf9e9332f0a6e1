// The project's own stand-in for the art site the app reads, for tests and local runs.
// It is not the site: these are the comments the app posts on a submission page (the form of
// app/task/CommentTask), kept by the stand-in and shown on the page BrowsePages renders.
package stubs.site;

import java.nio.charset.StandardCharsets;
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
import okio.Buffer;

/**
 * <ul>
 *   <li>POST /view/ID/ (f, action=reply or replyto, replyto, reply, submit) : the signed-in user's
 *       comment (action reply) or answer to comment "replyto" (action replyto) on the submission;
 *       redirects (302) to the submission page. Without a session, to /login/.</li>
 *   <li>GET /view/ID/ : the page of BrowsePages with the posted comments added after its own in
 *       #comments-submission (an answer one level deeper than the comment it answers, after the last
 *       comment of that thread) and to the "Comments:" count.</li>
 *   <li>GET /view/ID/?action=hide_comment&amp;comment_id=N : hides the signed-in user's own comment N
 *       (of the data set or posted) on the submission and redirects to the submission page.</li>
 * </ul>
 */
public final class SubmissionCommentPages implements SitePages.Pages {

    private static final Pattern VIEW = Pattern.compile("/view/(\\d+)/?");
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("MMM dd, yyyy hh:mm a", Locale.US);

    /** The comments posted on the stand-in, in the order posted; ids from 9001. */
    private static final Map<SiteStandIn, List<SiteData.Comment>> POSTED =
            Collections.synchronizedMap(new WeakHashMap<>());

    /** Posted comment id to the id of the comment it answers (answers only). */
    private static final Map<SiteStandIn, Map<Integer, Integer>> PARENTS =
            Collections.synchronizedMap(new WeakHashMap<>());

    /** The id of the comment the posted comment answers, or null for a comment on the submission. */
    public static Integer parentOf(SiteStandIn site, int comment) {
        return parents(site).get(comment);
    }

    /** Adds a comment on the submission as if the user had posted it (for tests that need a thread more). */
    public static SiteData.Comment post(SiteStandIn site, int submission, String author, String text) {
        return add(site, submission, author, text, 1, null);
    }

    private static Map<Integer, Integer> parents(SiteStandIn site) {
        return PARENTS.computeIfAbsent(site, s -> Collections.synchronizedMap(new java.util.HashMap<>()));
    }

    private static SiteData.Comment add(SiteStandIn site, int submission, String author, String text, int depth,
                                        Integer parent) {
        List<SiteData.Comment> list = all(site);
        synchronized (list) {
            SiteData.Comment c = new SiteData.Comment(9001 + list.size(), submission, author,
                    LocalDateTime.now().format(DATE), text, Math.max(1, Math.min(depth, 4)));
            if (parent != null) {
                parents(site).put(c.id(), parent);
            }
            list.add(c);
            return c;
        }
    }

    /** The comments posted on the submission through this stand-in. */
    public static List<SiteData.Comment> posted(SiteStandIn site, int submission) {
        List<SiteData.Comment> list = new ArrayList<>();
        for (SiteData.Comment c : all(site)) {
            if (c.submission() == submission) {
                list.add(c);
            }
        }
        return list;
    }

    private static List<SiteData.Comment> all(SiteStandIn site) {
        return POSTED.computeIfAbsent(site, s -> Collections.synchronizedList(new ArrayList<>()));
    }

    @Override
    public MockResponse handle(SiteStandIn site, RecordedRequest request, String method, String path, SiteUser me) {
        Matcher m = VIEW.matcher(path.replaceAll("/{2,}", "/"));
        if (!m.matches() || SiteData.submission(Integer.parseInt(m.group(1))) == null) {
            return null;
        }
        int id = Integer.parseInt(m.group(1));
        if ("POST".equals(method)) {
            if (me == null) {
                return new MockResponse().setResponseCode(302).setHeader("Location", "/login/");
            }
            Map<String, String> form = SiteStandIn.parseForm(request.getBody().readString(StandardCharsets.UTF_8));
            String text = form.getOrDefault("reply", "").trim();
            if (!text.isEmpty()) {
                int depth = 1;
                Integer parent = null;
                if ("replyto".equals(form.get("action"))) {
                    depth = depthOf(site, id, form.get("replyto")) + 1;
                    parent = depth > 1 ? Integer.valueOf(form.get("replyto")) : null;
                }
                add(site, id, me.name(), text, depth, parent);
            }
            return new MockResponse().setResponseCode(302).setHeader("Location", "/view/" + id + "/");
        }
        HttpUrl url = request.getRequestUrl();
        if ("GET".equals(method) && url != null && "hide_comment".equals(url.queryParameter("action"))) {
            SiteData.Comment c = comment(site, id, url.queryParameter("comment_id"));
            if (me != null && c != null && c.author().equals(me.name())) {
                SiteData.of(site).hideComment(c.id());
            }
            return new MockResponse().setResponseCode(302).setHeader("Location", "/view/" + id + "/");
        }
        List<SiteData.Comment> posted = posted(site, id);
        if (!"GET".equals(method) || posted.isEmpty()) {
            return null;
        }
        MockResponse page = new BrowsePages().handle(site, request, method, path, me);
        String html = page.getBody().readUtf8();
        // The comments in page order (id, depth); an answer goes after the last comment of its thread.
        List<int[]> order = new ArrayList<>();
        for (SiteData.Comment c : SiteData.comments(id)) {
            order.add(new int[] {c.id(), c.depth()});
        }
        for (SiteData.Comment c : posted) {
            String rows = BrowsePages.commentRow(site, SiteData.submission(id), c, me);
            int at = order.size();
            Integer parent = parentOf(site, c.id());
            for (int i = 0; parent != null && i < order.size(); i++) {
                if (order.get(i)[0] == parent) {
                    at = i + 1;
                    while (at < order.size() && order.get(at)[1] > order.get(i)[1]) {
                        at++;
                    }
                    break;
                }
            }
            int end = at < order.size() ? html.indexOf("<table id=\"cid:" + order.get(at)[0] + "\"")
                    : html.indexOf("</div>\n</div>", html.indexOf("<div id=\"comments-submission\">"));
            html = html.substring(0, end) + rows + html.substring(end);
            order.add(at, new int[] {c.id(), c.depth()});
        }
        int shown = SiteData.comments(id).size();
        html = html.replace("<b>Comments:</b> " + shown + "<br>", "<b>Comments:</b> " + (shown + posted.size()) + "<br>");
        return page.setBody(new Buffer().writeUtf8(html));
    }

    /** The depth of the comment the answer is for (from the data set or posted), 0 if unknown. */
    private static int depthOf(SiteStandIn site, int submission, String replyTo) {
        SiteData.Comment c = comment(site, submission, replyTo);
        return c == null ? 0 : c.depth();
    }

    /** The comment of that id on the submission (from the data set or posted), or null. */
    private static SiteData.Comment comment(SiteStandIn site, int submission, String id) {
        List<SiteData.Comment> comments = new ArrayList<>(SiteData.comments(submission));
        comments.addAll(posted(site, submission));
        for (SiteData.Comment c : comments) {
            if (String.valueOf(c.id()).equals(id)) {
                return c;
            }
        }
        return null;
    }
}
