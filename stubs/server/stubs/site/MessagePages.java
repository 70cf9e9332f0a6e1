// The project's own stand-in for the art site the app reads, for tests and local runs.
// It is not the site: these are a user's inboxes (new submissions, the message center, notes),
// in the markup the app's parsers read, built from the small made-up data below.
package stubs.site;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The logged-in user's inboxes, as read by app/gallery/parse/GalleryPageParser (new submissions),
 * app/messages/MessagesParser (message center), notes/NotesLoader (note list), app/options/Options
 * (one note) and app/noteform/NoteKeyLoader (the note form). Every page here needs a session; without
 * one it is the site's log-in notice. The inboxes start from the data below and change with the
 * user's removals, note actions and sent notes, separately for each stand-in.
 *
 * <ul>
 *   <li>GET /msg/submissions/ORDER@N and /msg/submissions/ORDER~KEY@N (ORDER old or new, oldest or
 *       newest first): at most min(N, {@link #INBOX_PAGE}) new submissions of the users the user
 *       watches, from the one with id KEY (an id not in the inbox starts from the beginning), as
 *       figures in section.gallery with the submission's checkbox (name submissions[], value the
 *       id); a.more links the next page as ORDER~NEXT@N. div.deleted-notifications lists the ids of
 *       deleted submissions still in the inbox (input.deleted-notification).</li>
 *   <li>POST /msg/submissions/ (messagecenter-action=remove_checked, submissions[]=ID...): removes
 *       those submissions (and deleted ids) from the inbox; answers with the inbox's first page.</li>
 *   <li>GET /msg/others/ : the message center; sections #messages-journals, -shouts,
 *       -comments-journal, -comments-submission, -favorites and -watches, each a
 *       ul.message-stream whose first li is the section's heading. An entry of a deleted item keeps
 *       its checkbox but has no link.</li>
 *   <li>POST /msg/others/ (journals[], shouts[], comments-journals[], comments-submissions[],
 *       favorites[], watches[], remove-all): removes those entries; answers with the message
 *       center.</li>
 *   <li>GET /msg/pms/ and /msg/pms/N/ : page N of the note folder the "folder" cookie names (inbox,
 *       unread, high, medium, low, archive, sent, trash; inbox when absent), {@link #NOTES_PAGE}
 *       notes per page, newest first, as table#notes-list rows (tr.note).</li>
 *   <li>POST /msg/pms/ (manage_notes=1, items[]=ID..., and set_prio=high|medium|low|none or
 *       move_to=archive|restore|trash|delete|unread): changes the user's copies of those notes
 *       (delete only from the trash); answers with the folder's first page.</li>
 *   <li>GET /viewmessage/ID/ : one of the user's notes (#message) with the reply form
 *       (form#note-form); reading it marks it read. Another user's note is a notice page.</li>
 *   <li>GET /newpm/ and /newpm/NAME/ : the note form (form#note-form: key, to, subject,
 *       message).</li>
 *   <li>POST /msg/send/ (key, to, subject, message): with the user's form key, an existing
 *       recipient and a subject and message, the note lands unread in the recipient's inbox and in
 *       the sender's sent folder, and the answer is the sent folder; otherwise the form comes back
 *       with an .error-msg-box saying why.</li>
 * </ul>
 */
public final class MessagePages implements SitePages.Pages {

    /** The most new submissions a page of the inbox shows, whatever the app asks for. */
    public static final int INBOX_PAGE = 4;
    public static final int NOTES_PAGE = 10;

    /** A new submission in an inbox: id, owner's login and name, title, rating class. */
    public record Submission(int id, String owner, String ownerName, String title, String rating) {
    }

    /** A message-center entry: section, id, its link (null for a deleted item), title, user, date. */
    public record Entry(String section, String id, String link, String title, String user, String userName, String date) {
    }

    /** A note: id, sender, recipient (logins), subject, text (html), date. */
    public record Note(int id, String from, String to, String subject, String text, String date) {
    }

    /** One user's copy of a note: its folder, the folder it came from (for restore), flags. */
    static final class Copy {
        final Note note;
        String folder;
        String previous;
        boolean unread;
        String priority = "none";

        Copy(Note note, String folder, boolean unread) {
            this.note = note;
            this.folder = folder;
            this.previous = folder;
            this.unread = unread;
        }
    }

    public static final List<Submission> INBOX_ALICE = List.of(
            new Submission(9201, "bob", "Bob_B", "Doodle", "general"),
            new Submission(9202, "bob", "Bob_B", "Tin robot", "general"),
            new Submission(9203, "bob", "Bob_B", "Desert road", "general"),
            new Submission(9204, "bob", "Bob_B", "Canyon light", "general"),
            new Submission(9205, "bob", "Bob_B", "Cactus bloom", "mature"),
            new Submission(9206, "bob", "Bob_B", "Night train", "general"));
    public static final List<Submission> INBOX_BOB = List.of(
            new Submission(9109, "alice", "Alice", "Fox in the snow", "general"),
            new Submission(9110, "alice", "Alice", "Harbour at dusk", "general"));
    /** A submission bob deleted that alice's inbox still lists. */
    public static final String DELETED_IN_ALICE_INBOX = "9200";

    public static final List<Entry> CENTER_ALICE = List.of(
            new Entry("journals", "8101", "/journal/7101/", "Road trip", "/user/bob/", "Bob_B", "Dec 02, 2026 06:40 PM"),
            new Entry("journals", "8102", null, null, null, null, null),
            new Entry("shouts", "8201", null, null, "/user/bob/", "Bob_B", "Dec 13, 2026 11:20 AM"),
            new Entry("comments-journals", "8301", "/journal/7003/#cid:555", "Commissions open", "/user/bob/", "Bob_B", "Dec 12, 2026 11:02 AM"),
            new Entry("comments-submissions", "8401", "/view/9110/#cid:777", "Harbour at dusk", "/user/bob/", "Bob_B", "Dec 11, 2026 04:45 PM"),
            new Entry("favorites", "8501", "/view/9109/", "Fox in the snow", "/user/bob/", "Bob_B", "Dec 10, 2026 09:30 AM"),
            new Entry("favorites", "8502", "/view/9106/", "Autumn path", "/user/bob/", "Bob_B", "Dec 09, 2026 07:15 PM"),
            new Entry("watches", "8601", null, null, "/user/bob/", "Bob_B", "Dec 01, 2026 10:00 AM"));
    public static final List<Entry> CENTER_BOB = List.of(
            new Entry("favorites", "8503", "/view/9203/", "Desert road", "/user/alice/", "Alice", "Dec 08, 2026 01:00 PM"),
            new Entry("watches", "8602", null, null, "/user/alice/", "Alice", "Nov 30, 2026 09:00 AM"));

    public static final List<Note> NOTES = List.of(
            new Note(501, "bob", "alice", "About the commission", "Hi! Is there a <b>slot</b> left?", "Dec 12, 2026 09:00 AM"),
            new Note(502, "bob", "alice", "Trip photos", "I put the photos from the trip online.", "Dec 13, 2026 06:30 PM"),
            new Note(503, "alice", "bob", "Re: Tin robot", "Love the robot!", "Dec 11, 2026 02:10 PM"));

    /** Everything that changes, per stand-in. */
    static final class State {
        final Map<String, List<Submission>> inbox = new LinkedHashMap<>();
        final Map<String, List<String>> deleted = new LinkedHashMap<>();
        final Map<String, List<Entry>> center = new LinkedHashMap<>();
        final Map<String, List<Copy>> notes = new LinkedHashMap<>();
        final Map<String, String> formKeys = new LinkedHashMap<>();
        int nextNoteId = 600;

        State() {
            inbox.put("alice", new ArrayList<>(INBOX_ALICE));
            inbox.put("bob", new ArrayList<>(INBOX_BOB));
            deleted.put("alice", new ArrayList<>(List.of(DELETED_IN_ALICE_INBOX)));
            center.put("alice", new ArrayList<>(CENTER_ALICE));
            center.put("bob", new ArrayList<>(CENTER_BOB));
            for (Note n : NOTES) {
                boolean unread = n.id() == 502;
                copies(n.to()).add(new Copy(n, "inbox", unread));
                copies(n.from()).add(new Copy(n, "sent", false));
            }
            copies("alice").stream().filter(c -> c.note.id() == 501 && c.folder.equals("inbox"))
                    .forEach(c -> c.priority = "high");
        }

        List<Copy> copies(String user) {
            return notes.computeIfAbsent(user, u -> new ArrayList<>());
        }
    }

    private static final Map<SiteStandIn, State> STATES = Collections.synchronizedMap(new WeakHashMap<>());
    private static final SecureRandom RANDOM = new SecureRandom();

    private static final Pattern INBOX = Pattern.compile("/msg/submissions/(old|new)(?:~(\\d*))?@(\\d+)/?");
    private static final Pattern PMS = Pattern.compile("/msg/pms/(?:(\\d+)/)?");
    private static final Pattern VIEW_NOTE = Pattern.compile("/viewmessage/(\\d+)/?");
    private static final Pattern NEW_NOTE = Pattern.compile("/newpm/(?:([^/]+)/?)?");

    static State state(SiteStandIn site) {
        synchronized (STATES) {
            return STATES.computeIfAbsent(site, s -> new State());
        }
    }

    /**
     * The six header counters of the user on this stand-in, as its inboxes hold them now: new
     * submissions, journals, comments, favorites, watches, unread notes. Without a stand-in the
     * user's fixed numbers.
     */
    public static int[] counters(SiteStandIn site, SiteUser me) {
        if (site == null || me == null) {
            return me == null ? new int[6] : new int[] {me.submissions(), me.journals(), me.comments(),
                    me.favorites(), me.watches(), me.notes()};
        }
        State st = state(site);
        synchronized (st) {
            String u = key(me);
            List<Entry> center = st.center.getOrDefault(u, List.of());
            int unread = 0;
            for (Copy c : st.copies(u)) {
                if (c.unread && !c.folder.equals("trash") && !c.folder.equals("sent")) {
                    unread++;
                }
            }
            return new int[] {st.inbox.getOrDefault(u, List.of()).size(), count(center, "journals"),
                    count(center, "comments-journals") + count(center, "comments-submissions"),
                    count(center, "favorites"), count(center, "watches"), unread};
        }
    }

    private static int count(List<Entry> entries, String section) {
        int n = 0;
        for (Entry e : entries) {
            if (e.section().equals(section)) {
                n++;
            }
        }
        return n;
    }

    @Override
    public MockResponse handle(SiteStandIn site, RecordedRequest request, String method, String path, SiteUser me) {
        String p = path.replaceAll("/{2,}", "/");
        boolean mine = p.startsWith("/msg/submissions") || p.startsWith("/msg/others") || p.startsWith("/msg/pms")
                || p.startsWith("/msg/send") || p.startsWith("/viewmessage/") || p.startsWith("/newpm");
        if (!mine) {
            return null;
        }
        if (me == null) {
            return SiteStandIn.html(200, SiteStandIn.page("Log in", null,
                    "<div class=\"error-msg-box\">You must be logged in to see this page.</div>"));
        }
        State st = state(site);
        synchronized (st) {
            Map<String, List<String>> form = "POST".equals(method) ? formLists(request.getBody().readUtf8()) : Map.of();
            if (p.startsWith("/msg/submissions")) {
                if ("POST".equals(method)) {
                    removeSubmissions(st, me, form);
                    return inboxPage(st, me, "old", null, INBOX_PAGE);
                }
                Matcher m = INBOX.matcher(p);
                if (m.matches()) {
                    return inboxPage(st, me, m.group(1), m.group(2), Integer.parseInt(m.group(3)));
                }
                return inboxPage(st, me, "old", null, INBOX_PAGE);
            }
            if (p.startsWith("/msg/others")) {
                if ("POST".equals(method)) {
                    removeEntries(st, me, form);
                }
                return SiteStandIn.html(200, SiteStandIn.page("Notifications", me, center(st, me)));
            }
            if (p.startsWith("/msg/send")) {
                return send(st, site, me, form);
            }
            Matcher pms = PMS.matcher(p);
            if (pms.matches()) {
                String folder = folder(request);
                if ("POST".equals(method)) {
                    manageNotes(st, me, folder, form);
                }
                int page = pms.group(1) == null ? 1 : Math.max(1, Integer.parseInt(pms.group(1)));
                return SiteStandIn.html(200, SiteStandIn.page("Notes", me, noteList(st, me, folder, page)));
            }
            Matcher view = VIEW_NOTE.matcher(p);
            if (view.matches()) {
                return viewNote(st, me, Integer.parseInt(view.group(1)));
            }
            Matcher compose = NEW_NOTE.matcher(p);
            if (compose.matches()) {
                return SiteStandIn.html(200, SiteStandIn.page("New note", me,
                        noteForm(st, me, compose.group(1), "", "", null)));
            }
        }
        return null;
    }

    // ----- new submissions ---------------------------------------------------------------------

    private static MockResponse inboxPage(State st, SiteUser me, String order, String key, int perPage) {
        List<Submission> all = new ArrayList<>(st.inbox.getOrDefault(key(me), List.of()));
        all.sort((a, b) -> order.equals("new") ? Integer.compare(b.id(), a.id()) : Integer.compare(a.id(), b.id()));
        int start = 0;
        if (key != null && !key.isEmpty()) {
            for (int i = 0; i < all.size(); i++) {
                if (String.valueOf(all.get(i).id()).equals(key)) {
                    start = i;
                }
            }
        }
        int size = Math.max(1, Math.min(perPage, INBOX_PAGE));
        int end = Math.min(all.size(), start + size);
        StringBuilder sb = new StringBuilder("<form id=\"messages-form\" method=\"post\" action=\"/msg/submissions/\">\n");
        sb.append("<input type=\"hidden\" name=\"messagecenter-action\" value=\"remove_checked\">\n");
        sb.append("<section class=\"gallery messagecenter with-checkboxes\">\n");
        for (Submission s : all.subList(start, end)) {
            String view = "/view/" + s.id() + "/";
            sb.append("<figure id=\"sid-").append(s.id()).append("\" class=\"r-").append(s.rating()).append(" t-image\">")
                    .append("<b><u><a href=\"").append(view).append("\"><img alt=\"\" src=\"//www.dordetor.net/thumbs/ul/")
                    .append(s.id()).append(".png\" data-width=\"200\" data-height=\"160\"></a></u></b>")
                    .append("<figcaption><label><div><input type=\"checkbox\" name=\"submissions[]\" value=\"").append(s.id())
                    .append("\"></div><p><a href=\"").append(view).append("\" title=\"").append(SiteStandIn.esc(s.title())).append("\">")
                    .append(SiteStandIn.esc(s.title())).append("</a></p><p><a href=\"/user/").append(s.owner())
                    .append("/\" title=\"").append(SiteStandIn.esc(s.ownerName())).append("\">by ")
                    .append(SiteStandIn.esc(s.ownerName())).append("</a></p></label></figcaption></figure>\n");
        }
        sb.append("</section>\n");
        if (end < all.size()) {
            sb.append("<a class=\"button more\" href=\"/msg/submissions/").append(order).append('~')
                    .append(all.get(end).id()).append('@').append(perPage).append("/\">Next ").append(perPage).append("</a>\n");
        }
        sb.append("<div class=\"deleted-notifications\">");
        for (String id : st.deleted.getOrDefault(key(me), List.of())) {
            sb.append("<input type=\"hidden\" class=\"deleted-notification\" name=\"submissions[]\" value=\"").append(id).append("\">");
        }
        sb.append("</div>\n</form>");
        return SiteStandIn.html(200, SiteStandIn.page("New submissions", me, sb.toString()));
    }

    private static void removeSubmissions(State st, SiteUser me, Map<String, List<String>> form) {
        List<String> ids = form.getOrDefault("submissions[]", List.of());
        st.inbox.getOrDefault(key(me), new ArrayList<>()).removeIf(s -> ids.contains(String.valueOf(s.id())));
        st.deleted.getOrDefault(key(me), new ArrayList<>()).removeIf(ids::contains);
    }

    // ----- message center ----------------------------------------------------------------------

    private static final String[][] SECTIONS = {
            {"journals", "messages-journals", "journals[]", "Journals"},
            {"shouts", "messages-shouts", "shouts[]", "Shouts"},
            {"comments-journals", "messages-comments-journal", "comments-journals[]", "Journal comments"},
            {"comments-submissions", "messages-comments-submission", "comments-submissions[]", "Submission comments"},
            {"favorites", "messages-favorites", "favorites[]", "Favorites"},
            {"watches", "messages-watches", "watches[]", "Watches"}};

    private static String center(State st, SiteUser me) {
        List<Entry> entries = st.center.getOrDefault(key(me), List.of());
        StringBuilder sb = new StringBuilder("<form id=\"messages-form\" method=\"post\" action=\"/msg/others/\">\n");
        for (String[] section : SECTIONS) {
            sb.append("<section id=\"").append(section[1]).append("\"><ul class=\"message-stream\">")
                    .append("<li class=\"section-header\"><h3>").append(section[3]).append("</h3></li>\n");
            for (Entry e : entries) {
                if (e.section().equals(section[0])) {
                    sb.append("<li>").append(checkbox(section[2], e.id())).append(entryBody(e)).append("</li>\n");
                }
            }
            sb.append("</ul></section>\n");
        }
        sb.append("<input type=\"submit\" name=\"remove-all\" value=\"Global remove selected\">\n</form>");
        return sb.toString();
    }

    private static String checkbox(String name, String id) {
        return "<input type=\"checkbox\" name=\"" + name + "\" value=\"" + id + "\"> ";
    }

    private static String entryBody(Entry e) {
        String user = e.user() == null ? "" : "<a href=\"" + e.user() + "\">" + SiteStandIn.esc(e.userName()) + "</a>";
        String date = e.date() == null ? "" : " <span class=\"popup_date\">" + e.date() + "</span>";
        String item = e.link() == null ? "" : "<a href=\"" + e.link() + "\">" + SiteStandIn.esc(e.title()) + "</a>";
        switch (e.section()) {
            case "journals":
                return e.link() == null ? "This journal has been deleted." : item + ", posted by " + user + date;
            case "shouts":
                return user + " left a shout" + date;
            case "comments-journals":
            case "comments-submissions":
                return user + " replied to " + item + date;
            case "favorites":
                return user + " favorited " + item + date;
            default:
                String name = e.userName() == null ? "" : SiteStandIn.esc(e.userName());
                String login = e.user() == null ? "" : e.user().replaceAll(".*/user/([^/]+)/?", "$1");
                return "<table><tr><td class=\"avatar\"><a href=\"" + e.user() + "\"><img alt=\"\" src=\"//www.dordetor.net/avatars/"
                        + login + ".png\"></a></td><td><div class=\"info\"><span>" + name + "</span>" + date + "</div></td></tr></table>";
        }
    }

    private static void removeEntries(State st, SiteUser me, Map<String, List<String>> form) {
        List<Entry> entries = st.center.getOrDefault(key(me), new ArrayList<>());
        for (String[] section : SECTIONS) {
            List<String> ids = form.getOrDefault(section[2], List.of());
            entries.removeIf(e -> e.section().equals(section[0]) && ids.contains(e.id()));
        }
    }

    // ----- notes -------------------------------------------------------------------------------

    private static String folder(RecordedRequest request) {
        for (String header : request.getHeaders().values("Cookie")) {
            for (String pair : header.split(";")) {
                String c = pair.trim();
                if (c.startsWith("folder=")) {
                    return c.substring("folder=".length());
                }
            }
        }
        return "inbox";
    }

    private static boolean inFolder(Copy c, String folder) {
        switch (folder) {
            case "unread":
                return c.unread && (c.folder.equals("inbox") || c.folder.equals("archive"));
            case "high":
            case "medium":
            case "low":
                return c.priority.equals(folder) && !c.folder.equals("trash");
            default:
                return c.folder.equals(folder);
        }
    }

    private static String noteList(State st, SiteUser me, String folder, int page) {
        List<Copy> shown = new ArrayList<>();
        for (Copy c : st.copies(key(me))) {
            if (inFolder(c, folder)) {
                shown.add(c);
            }
        }
        shown.sort((a, b) -> Integer.compare(b.note.id(), a.note.id()));
        int from = Math.min(shown.size(), (page - 1) * NOTES_PAGE);
        int to = Math.min(shown.size(), from + NOTES_PAGE);
        StringBuilder sb = new StringBuilder("<form id=\"pms-form\" method=\"post\" action=\"/msg/pms/\">\n")
                .append("<input type=\"hidden\" name=\"manage_notes\" value=\"1\">\n")
                .append("<table id=\"notes-list\"><tbody>\n");
        boolean sent = folder.equals("sent");
        for (Copy c : shown.subList(from, to)) {
            Note n = c.note;
            String other = sent ? n.to() : n.from();
            sb.append("<tr class=\"note\"><td><input type=\"checkbox\" name=\"items[]\" value=\"").append(n.id()).append("\"></td>")
                    .append("<td class=\"subject\"><a class=\"notelink\" href=\"/viewmessage/").append(n.id()).append("/\">")
                    .append(SiteStandIn.esc(n.subject())).append("</a>");
            if (c.unread) {
                sb.append(" <img class=\"unread\" alt=\"unread\" src=\"/themes/classic/img/pms-unread.png\">");
            }
            if (!c.priority.equals("none")) {
                sb.append(" <img alt=\"").append(c.priority).append("\" src=\"/themes/classic/img/pms-").append(c.priority).append("_prio.png\">");
            }
            sb.append("</td><td class=\"").append(sent ? "col-to" : "col-from").append("\"><a href=\"/user/").append(other)
                    .append("/\">").append(SiteStandIn.esc(other)).append("</a></td>")
                    .append("<td><span class=\"popup_date\">").append(n.date()).append("</span></td></tr>\n");
        }
        sb.append("</tbody></table>\n</form>");
        return sb.toString();
    }

    private static void manageNotes(State st, SiteUser me, String folder, Map<String, List<String>> form) {
        List<String> ids = form.getOrDefault("items[]", List.of());
        String prio = first(form, "set_prio");
        String move = first(form, "move_to");
        List<Copy> copies = st.copies(key(me));
        for (Copy c : new ArrayList<>(copies)) {
            if (!ids.contains(String.valueOf(c.note.id())) || !inFolder(c, folder)) {
                continue;
            }
            if (prio != null) {
                c.priority = prio;
            }
            if (move == null) {
                continue;
            }
            switch (move) {
                case "archive":
                    c.folder = "archive";
                    c.previous = "archive";
                    break;
                case "trash":
                    if (!c.folder.equals("trash")) {
                        c.previous = c.folder;
                        c.folder = "trash";
                    }
                    break;
                case "restore":
                    if (c.folder.equals("trash")) {
                        c.folder = c.previous == null || c.previous.equals("trash") ? "inbox" : c.previous;
                    }
                    break;
                case "delete":
                    if (c.folder.equals("trash")) {
                        copies.remove(c);
                    }
                    break;
                case "unread":
                    c.unread = true;
                    break;
                default:
                    break;
            }
        }
    }

    private static MockResponse viewNote(State st, SiteUser me, int id) {
        for (Copy c : st.copies(key(me))) {
            if (c.note.id() == id) {
                c.unread = false;
                Note n = c.note;
                boolean sent = n.from().equals(key(me));
                String other = sent ? n.to() : n.from();
                String subject = n.subject().startsWith("RE: ") ? n.subject() : "RE: " + n.subject();
                String body = "<div id=\"message\"><div class=\"section-header\"><h2 class=\"note-title\">"
                        + SiteStandIn.esc(n.subject()) + "</h2><div class=\"addresses\">From <a class=\"note-sender\" href=\"/user/"
                        + n.from() + "/\">" + SiteStandIn.esc(n.from()) + "</a> to <a href=\"/user/" + n.to() + "/\">"
                        + SiteStandIn.esc(n.to()) + "</a> <span class=\"popup_date\">" + n.date() + "</span></div></div>"
                        + "<div class=\"note-text\">" + n.text() + "</div></div>\n"
                        + noteForm(st, me, other, subject, "\n\n[quote]" + n.text().replaceAll("<[^>]*>", "") + "[/quote]", null);
                return SiteStandIn.html(200, SiteStandIn.page(n.subject(), me, body));
            }
        }
        return SiteStandIn.html(404, SiteStandIn.page("System message", me,
                "<div class=\"redirect-message\">The note you are trying to view does not exist.</div>"));
    }

    private static String noteForm(State st, SiteUser me, String to, String subject, String message, String error) {
        String key = st.formKeys.computeIfAbsent(key(me), u -> HexFormat.of().formatHex(randomBytes()));
        StringBuilder sb = new StringBuilder();
        if (error != null) {
            sb.append("<div class=\"error-msg-box\">").append(SiteStandIn.esc(error)).append("</div>\n");
        }
        sb.append("<form id=\"note-form\" method=\"post\" action=\"/msg/send/\">\n")
                .append("<input type=\"hidden\" name=\"key\" value=\"").append(key).append("\">\n")
                .append("<input type=\"text\" name=\"to\" value=\"").append(SiteStandIn.esc(to == null ? "" : to)).append("\">\n")
                .append("<input type=\"text\" name=\"subject\" value=\"").append(SiteStandIn.esc(subject)).append("\">\n")
                .append("<textarea name=\"message\">").append(SiteStandIn.esc(message)).append("</textarea>\n")
                .append("<input type=\"submit\" value=\"Send\">\n</form>");
        return sb.toString();
    }

    private static MockResponse send(State st, SiteStandIn site, SiteUser me, Map<String, List<String>> form) {
        String to = trim(first(form, "to"));
        String subject = trim(first(form, "subject"));
        String message = trim(first(form, "message"));
        String error = null;
        SiteUser recipient = site.user(to);
        if (!String.valueOf(first(form, "key")).equals(st.formKeys.get(key(me)))) {
            error = "The form has expired; please try again.";
        } else if (recipient == null) {
            error = "The user \"" + to + "\" does not exist.";
        } else if (subject.isEmpty() || message.isEmpty()) {
            error = "A note needs a subject and a message.";
        }
        if (error != null) {
            return SiteStandIn.html(200, SiteStandIn.page("New note", me, noteForm(st, me, to, subject, message, error)));
        }
        Note n = new Note(st.nextNoteId++, key(me), key(recipient), subject, SiteStandIn.esc(message), "Dec 16, 2026 12:00 PM");
        st.copies(key(recipient)).add(new Copy(n, "inbox", true));
        st.copies(key(me)).add(new Copy(n, "sent", false));
        return SiteStandIn.html(200, SiteStandIn.page("Notes", me, noteList(st, me, "sent", 1)));
    }

    /** The notes of user in folder (as the note list shows them), for tests. */
    public static List<Note> notes(SiteStandIn site, String user, String folder) {
        State st = state(site);
        synchronized (st) {
            List<Note> out = new ArrayList<>();
            for (Copy c : st.copies(user.toLowerCase(Locale.ROOT))) {
                if (inFolder(c, folder)) {
                    out.add(c.note);
                }
            }
            return out;
        }
    }

    /** The ids of the new submissions in user's inbox, for tests. */
    public static List<Integer> inbox(SiteStandIn site, String user) {
        State st = state(site);
        synchronized (st) {
            List<Integer> out = new ArrayList<>();
            for (Submission s : st.inbox.getOrDefault(user.toLowerCase(Locale.ROOT), List.of())) {
                out.add(s.id());
            }
            return out;
        }
    }

    /** The message-center entries of user, for tests. */
    public static List<Entry> center(SiteStandIn site, String user) {
        State st = state(site);
        synchronized (st) {
            return new ArrayList<>(st.center.getOrDefault(user.toLowerCase(Locale.ROOT), List.of()));
        }
    }

    // ----- helpers -----------------------------------------------------------------------------

    private static String key(SiteUser u) {
        return u.name().toLowerCase(Locale.ROOT);
    }

    private static byte[] randomBytes() {
        byte[] b = new byte[8];
        RANDOM.nextBytes(b);
        return b;
    }

    private static String first(Map<String, List<String>> form, String name) {
        List<String> values = form.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    private static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    /** A urlencoded form, keeping every value of a repeated name (items[], journals[] ...). */
    static Map<String, List<String>> formLists(String body) {
        Map<String, List<String>> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = java.net.URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), java.nio.charset.StandardCharsets.UTF_8);
            String v = java.net.URLDecoder.decode(eq < 0 ? "" : pair.substring(eq + 1), java.nio.charset.StandardCharsets.UTF_8);
            form.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
        return form;
    }
}
