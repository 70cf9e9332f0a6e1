// The project's own stand-in for the art site the app reads, for tests and local runs.
// It is not the site: it serves only the few pages and the markup that the app's parsers read,
// built from the small made-up data set below and from its own sessions.
package stubs.site;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * HTTP stand-in for the site on 127.0.0.1 and a free port. Every page uses the "classic" theme
 * (a stylesheet link under /themes/classic/), which is what parsing.PageParser detects.
 *
 * <ul>
 *   <li>GET / : home page; the header shows the session's user (#my-username) and a counter
 *       link for each of the six counters that is not 0 (the app reads a present counter as new),
 *       or a log-in link when there is no valid session cookie.</li>
 *   <li>GET /login/ : the log-in form. POST /login/ checks name and pass: on success it sets the
 *       session cookie and redirects (302) to /; on failure it answers 200 with the form and a
 *       .error-msg-box, and sets no cookie.</li>
 *   <li>GET /user/NAME/ : profile page with img.avatar (protocol-relative src).</li>
 *   <li>GET of a user's avatar path : a small generated PNG.</li>
 *   <li>Anything else: 404.</li>
 * </ul>
 */
public final class SiteStandIn implements AutoCloseable {

    /** Name of the session cookie. Its value is hex, so it holds no '=' or ';'. */
    public static final String SESSION_COOKIE = "a";

    /** The made-up data set used by the no-argument constructor. */
    public static final List<SiteUser> DEFAULT_USERS = List.of(
            new SiteUser("alice", "alice-pass", "Alice", "/avatars/alice.png", 3, 1, 2, 5, 4, 2),
            new SiteUser("bob", "bob-pass", "Bob_B", "/avatars/bob.png", 0, 0, 0, 0, 0, 0));

    private static final String THEME_CSS = "/themes/classic/css/ui.css";
    private static final int COOKIE_MAX_AGE = 365 * 24 * 3600;

    private final Map<String, SiteUser> users = new LinkedHashMap<>();
    private final Map<String, SiteUser> usersByAvatar = new HashMap<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final MockWebServer server = new MockWebServer();
    private final List<SitePages.Pages> pages = SitePages.all();
    private boolean started;

    public SiteStandIn() {
        this(DEFAULT_USERS);
    }

    /** A stand-in holding the given users instead of the default ones. */
    public SiteStandIn(List<SiteUser> accounts) {
        for (SiteUser u : accounts) {
            users.put(u.name().toLowerCase(Locale.ROOT), u);
            usersByAvatar.put(u.avatarPath(), u);
        }
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return handle(request);
            }
        });
    }

    /** Starts listening on 127.0.0.1 with a free port. */
    public synchronized SiteStandIn start() throws IOException {
        if (!started) {
            server.start(InetAddress.getByName("127.0.0.1"), 0);
            started = true;
        }
        return this;
    }

    /** Base URL, e.g. http://127.0.0.1:41234 (no trailing slash). */
    public String url() {
        return "http://127.0.0.1:" + server.getPort();
    }

    public synchronized void shutdown() throws IOException {
        if (started) {
            server.shutdown();
            started = false;
        }
    }

    @Override
    public void close() throws IOException {
        shutdown();
    }

    /**
     * Opens a session for the user, as a good POST /login/ does, and returns the cookie pair
     * ("a=0123...") to send in a Cookie header or put in a cookie jar.
     */
    public String sessionCookieFor(String userName) {
        SiteUser u = user(userName);
        if (u == null) {
            throw new IllegalArgumentException("no such user in the stand-in: " + userName);
        }
        return SESSION_COOKIE + "=" + newSession(u);
    }

    /** The user with this login name (any case), or null. */
    public SiteUser user(String userName) {
        return userName == null ? null : users.get(userName.toLowerCase(Locale.ROOT));
    }

    public List<SiteUser> users() {
        return List.copyOf(users.values());
    }

    /** Runs the stand-in until the process is stopped; prints its URL. */
    public static void main(String[] args) throws Exception {
        SiteStandIn site = new SiteStandIn().start();
        System.out.println(site.url());
        System.out.flush();
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------------------------------

    private String newSession(SiteUser u) {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        String token = HexFormat.of().formatHex(bytes);
        sessions.put(token, u.name().toLowerCase(Locale.ROOT));
        return token;
    }

    /** The stand-in answering the current request (its dispatcher thread), for the header counters. */
    static final ThreadLocal<SiteStandIn> CURRENT = new ThreadLocal<>();

    private MockResponse handle(RecordedRequest request) {
        CURRENT.set(this);
        String method = request.getMethod();
        String path = request.getRequestUrl() == null ? "/" : request.getRequestUrl().encodedPath();
        SiteUser me = sessionUser(request);

        for (SitePages.Pages group : pages) {
            MockResponse answer = group.handle(this, request, method, path, me);
            if (answer != null) {
                return answer;
            }
        }
        if ("GET".equals(method) && path.equals("/")) {
            return html(200, page("Home", me, "<h2>Welcome</h2>"));
        }
        if (path.equals("/login/") || path.equals("/login")) {
            if ("GET".equals(method)) {
                return html(200, page("Log in", me, loginForm(null)));
            }
            if ("POST".equals(method)) {
                return login(request, me);
            }
        }
        if ("GET".equals(method) && path.matches("/user/[^/]+/?")) {
            SiteUser shown = user(path.split("/")[2]);
            if (shown == null) {
                return html(404, page("User not found", me,
                        "<table><tr><td><b>This user cannot be found.</b></td></tr></table>"));
            }
            return html(200, page("Userpage of " + shown.displayName(), me, profile(shown, request)));
        }
        if ("GET".equals(method) && usersByAvatar.containsKey(path)) {
            SiteUser owner = usersByAvatar.get(path);
            return new MockResponse()
                    .setResponseCode(200)
                    .setHeader("Content-Type", "image/png")
                    .setBody(new Buffer().write(png(16, 16, owner.name().hashCode() & 0xFFFFFF)));
        }
        return html(404, page("Not found", me, "<p>The page you are looking for is not here.</p>"));
    }

    private MockResponse login(RecordedRequest request, SiteUser me) {
        Map<String, String> form = parseForm(request.getBody().readUtf8());
        SiteUser u = user(form.get("name"));
        if (u == null || !u.password().equals(form.get("pass"))) {
            return html(200, page("Log in", me, loginForm("You have typed in an erroneous username or password, please try again.")));
        }
        return new MockResponse()
                .setResponseCode(302)
                .setHeader("Location", "/")
                .addHeader("Set-Cookie", SESSION_COOKIE + "=" + newSession(u)
                        + "; Path=/; Max-Age=" + COOKIE_MAX_AGE + "; HttpOnly")
                .setHeader("Content-Type", "text/html; charset=utf-8")
                .setBody("");
    }

    SiteUser sessionUser(RecordedRequest request) {
        for (String header : request.getHeaders().values("Cookie")) {
            for (String pair : header.split(";")) {
                String p = pair.trim();
                if (p.startsWith(SESSION_COOKIE + "=")) {
                    String name = sessions.get(p.substring(SESSION_COOKIE.length() + 1));
                    if (name != null) {
                        return users.get(name);
                    }
                }
            }
        }
        return null;
    }

    static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return form;
    }

    // ----- markup ---------------------------------------------------------------------------

    /** A whole page: theme stylesheet, header for the session's user (or none), then body. */
    static String page(String title, SiteUser me, String body) {
        StringBuilder sb = new StringBuilder();
        sb.append("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">")
                .append("<title>").append(esc(title)).append("</title>")
                .append("<link rel=\"stylesheet\" type=\"text/css\" href=\"").append(THEME_CSS).append("\">")
                .append("</head>\n<body>\n<div id=\"header\">\n");
        if (me == null) {
            sb.append("<a href=\"/login/\">Log in</a>\n");
        } else {
            int[] n = MessagePages.counters(CURRENT.get(), me);
            sb.append("<a id=\"my-username\" href=\"").append(esc(me.profilePath())).append("\">~")
                    .append(esc(me.displayName())).append("</a>\n")
                    .append(counter("/msg/submissions/", n[0], "Submissions", "S"))
                    .append(counter("/msg/others/#journals", n[1], "Journals", "J"))
                    .append(counter("/msg/others/#comments", n[2], "Comments", "C"))
                    .append(counter("/msg/others/#favorites", n[3], "Favorites", "F"))
                    .append(counter("/msg/others/#watches", n[4], "Watches", "W"))
                    .append(counter("/msg/pms/", n[5], "Notes", "N"));

        }
        sb.append("</div>\n<div id=\"main\">\n").append(body).append("\n</div>\n</body></html>\n");
        return sb.toString();
    }

    /** A header counter link: the title's first word is the number, e.g. "3 Submissions"; none for 0. */
    private static String counter(String href, int n, String what, String letter) {
        if (n == 0) {
            return "";
        }
        return "<a href=\"" + href + "\" title=\"" + n + " " + what + "\">" + n + letter + "</a>\n";
    }

    private static String loginForm(String error) {
        StringBuilder sb = new StringBuilder();
        if (error != null) {
            sb.append("<div class=\"error-msg-box\">").append(esc(error)).append("</div>\n");
        }
        sb.append("<form method=\"post\" action=\"/login/\">\n")
                .append("<input type=\"hidden\" name=\"action\" value=\"login\">\n")
                .append("<label>Username <input type=\"text\" name=\"name\"></label>\n")
                .append("<label>Password <input type=\"password\" name=\"pass\"></label>\n")
                .append("<input type=\"hidden\" name=\"g-recaptcha-response\" value=\"\">\n")
                .append("<input type=\"hidden\" name=\"use_old_captcha\" value=\"1\">\n")
                .append("<label>Captcha <input type=\"text\" name=\"captcha\"></label>\n")
                .append("<input type=\"submit\" name=\"login\" value=\"Log in\">\n")
                .append("</form>");
        return sb.toString();
    }

    private String profile(SiteUser shown, RecordedRequest request) {
        return "<h2>~" + esc(shown.displayName()) + "</h2>\n"
                + "<img class=\"avatar\" alt=\"" + esc(shown.name()) + "\" src=\"//www.dordetor.net"
                + esc(shown.avatarPath()) + "\">";
    }

    /** host:port the client used (Host header), else the listening address. */
    String hostOf(RecordedRequest request) {
        String host = request.getHeader("Host");
        if (host != null && host.matches("[A-Za-z0-9.\\-\\[\\]:]+")) {
            return host;
        }
        return "127.0.0.1:" + server.getPort();
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static MockResponse html(int code, String body) {
        return new MockResponse()
                .setResponseCode(code)
                .setHeader("Content-Type", "text/html; charset=utf-8")
                .setBody(body);
    }

    // ----- tiny PNG -------------------------------------------------------------------------

    /** A w x h PNG of one RGB colour, written by hand (no image library needed). */
    static byte[] png(int w, int h, int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < h; y++) {
                raw.write(0); // filter type: none
                for (int x = 0; x < w; x++) {
                    raw.write((rgb >> 16) & 0xFF);
                    raw.write((rgb >> 8) & 0xFF);
                    raw.write(rgb & 0xFF);
                }
            }
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
                raw.writeTo(d);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            byte[] ihdr = new byte[13];
            putInt(ihdr, 0, w);
            putInt(ihdr, 4, h);
            ihdr[8] = 8; // bit depth
            ihdr[9] = 2; // colour type: RGB
            chunk(out, "IHDR", ihdr);
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] len = new byte[4];
        putInt(len, 0, data.length);
        out.write(len);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        byte[] c = new byte[4];
        putInt(c, 0, (int) crc.getValue());
        out.write(c);
    }

    private static void putInt(byte[] b, int off, int v) {
        b[off] = (byte) (v >>> 24);
        b[off + 1] = (byte) (v >>> 16);
        b[off + 2] = (byte) (v >>> 8);
        b[off + 3] = (byte) v;
    }
}
