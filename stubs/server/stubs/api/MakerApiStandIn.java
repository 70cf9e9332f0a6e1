// The project's own stand-in for the maker's API (the app maker's JSON backend: session tokens,
// permissions, the popular list, statistics and analytics), for tests and local runs.
// It is not that API: it answers the calls the app's Retrofit interfaces make
// (one.furaffnoc.android.utils.api.interfaces.*) from its own tokens and a small made-up data set.
package stubs.api;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.LongSupplier;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * HTTP stand-in for the maker API on 127.0.0.1 and a free port. Bodies are JSON both ways.
 *
 * <ul>
 *   <li>POST /v3/user/auth {userName, token, version, uuid}: the token must be the app's signature,
 *       SHA-512 of "NAME+MD5(NAME)-SALT\_MD5(SALT)" in lower-case hex ({@link #signature}). Issues a
 *       secret token and a temporary token; a wrong signature answers 401, a missing field 400.</li>
 *   <li>POST /v3/user/regen {token: secret}: issues a new temporary token; an unknown secret
 *       answers 401.</li>
 *   <li>Every other call needs "Authorization: Bearer TEMPORARY" with an issued, unexpired
 *       temporary token, else 401 {"need-get-new-temporary-token": 1}.</li>
 *   <li>GET /v3/user/permissions: always unpaid, {data: {popular: false, slides: false}}.</li>
 *   <li>GET /v3/content/popular?rating[]=General|Mature|Adult&amp;period=P&amp;page=N&amp;per-page=M:
 *       the data set's items of the asked ratings posted within the period, most favorited first,
 *       page N (from 1) of M items. P is day, week, month, year, all (the default) or a number of
 *       days; no rating[] gives an empty list; a bad period, page or per-page answers 400.</li>
 *   <li>POST /v3/statistic/{view, fav, un-fav, un-view-add, user, watch, un-watch, update-gfm} and
 *       POST /v3/analitic/{event, html, html-error}: recorded with the token's user and the body
 *       ({@link #statistics()}, {@link #analytics()}), answered {"need-get-new-temporary-token": 0}.</li>
 *   <li>Anything else: 404.</li>
 * </ul>
 *
 * Temporary tokens live {@link #DEFAULT_TOKEN_LIFETIME_SECONDS} seconds unless set otherwise; every
 * issued token stays valid until it expires, so concurrent sessions of one user do not undo each
 * other. Expiry times go out as epoch seconds (utcTimestamp) with a UTC date-time.
 */
public final class MakerApiStandIn implements AutoCloseable {

    /** The salt the app signs its auth request with (ApiAuthService, CheckSecretWork). */
    public static final String SALT = "API_SALT_PLACEHOLDER";
    public static final long DEFAULT_TOKEN_LIFETIME_SECONDS = 3600;

    public static final Set<String> STATISTIC_KINDS =
            Set.of("view", "fav", "un-fav", "un-view-add", "user", "watch", "un-watch", "update-gfm");
    public static final Set<String> ANALYTIC_KINDS = Set.of("event", "html", "html-error");

    /** The made-up popular data set used by the one-argument constructor. */
    public static final List<PopularItem> DEFAULT_POPULAR = List.of(
            new PopularItem(1001, "Morning Fox", "alice", "General", 0, 412),
            new PopularItem(1002, "Harbour Lights", "bob", "General", 2, 355),
            new PopularItem(1003, "Night Market", "alice", "Mature", 0, 298),
            new PopularItem(1004, "Old Lighthouse", "bob", "General", 5, 240),
            new PopularItem(1005, "Red Scarf", "alice", "Adult", 1, 231),
            new PopularItem(1006, "Winter Study", "bob", "General", 12, 198),
            new PopularItem(1007, "Forest Path", "alice", "Mature", 20, 150),
            new PopularItem(1008, "Sketch Dump", "bob", "General", 45, 120),
            new PopularItem(1009, "Portrait Commission", "alice", "Adult", 90, 88),
            new PopularItem(1010, "First Upload", "bob", "General", 400, 40));

    private static final DateTimeFormatter DATE_TIME =
            DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC);
    private static final Gson GSON = new Gson();

    private final String siteBaseUrl;
    private final List<PopularItem> popular;
    private final MockWebServer server = new MockWebServer();
    private final SecureRandom random = new SecureRandom();
    /** secret token -> user name */
    private final Map<String, String> secrets = new ConcurrentHashMap<>();
    /** temporary token -> its user and expiry */
    private final Map<String, Session> temporaries = new ConcurrentHashMap<>();
    private final List<RecordedCall> statistics = new CopyOnWriteArrayList<>();
    private final List<RecordedCall> analytics = new CopyOnWriteArrayList<>();
    private final List<String> log = new CopyOnWriteArrayList<>();
    private volatile long tokenLifetimeSeconds = DEFAULT_TOKEN_LIFETIME_SECONDS;
    private volatile LongSupplier clock = () -> System.currentTimeMillis() / 1000L;
    private boolean started;

    /** A stand-in whose popular items link to the real site's host (only text, never fetched). */
    public MakerApiStandIn() {
        this("https://www.dordetor.net");
    }

    /** siteBaseUrl (no trailing slash) prefixes the view, author and thumbnail links, e.g. the site stand-in's url(). */
    public MakerApiStandIn(String siteBaseUrl) {
        this(siteBaseUrl, DEFAULT_POPULAR);
    }

    public MakerApiStandIn(String siteBaseUrl, List<PopularItem> popular) {
        this.siteBaseUrl = siteBaseUrl.endsWith("/") ? siteBaseUrl.substring(0, siteBaseUrl.length() - 1) : siteBaseUrl;
        this.popular = List.copyOf(popular);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                MockResponse response;
                try {
                    response = handle(request);
                } catch (RuntimeException e) {
                    response = json(500, error(0, "stand-in failure: " + e));
                }
                String[] status = response.getStatus().split(" ");
                log.add(request.getMethod() + " " + request.getPath() + " -> " + (status.length > 1 ? status[1] : response.getStatus()));
                return response;
            }
        });
    }

    /** Starts listening on 127.0.0.1 with a free port. */
    public synchronized MakerApiStandIn start() throws IOException {
        if (!started) {
            server.start(InetAddress.getByName("127.0.0.1"), 0);
            started = true;
        }
        return this;
    }

    /** Base URL for the app's API setting, e.g. http://127.0.0.1:41234 (no trailing slash). */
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

    /** Runs the stand-in until the process is stopped; prints its URL. */
    public static void main(String[] args) throws Exception {
        MakerApiStandIn api = new MakerApiStandIn(args.length > 0 ? args[0] : "https://www.dordetor.net").start();
        System.out.println(api.url());
        System.out.flush();
        Thread.currentThread().join();
    }

    // ----- for tests ------------------------------------------------------------------------

    /** The auth request's token field for this user name, as the app computes it. */
    public static String signature(String userName) {
        return hex("SHA-512", String.format("%s+%s-%s\\_%s", userName, hex("MD5", userName), SALT, hex("MD5", SALT)));
    }

    /** Lifetime of the temporary tokens issued from now on. */
    public void setTokenLifetimeSeconds(long seconds) {
        tokenLifetimeSeconds = seconds;
    }

    /** Replaces the clock (epoch seconds) used for issuing and checking tokens. */
    public void setClock(LongSupplier epochSeconds) {
        clock = epochSeconds;
    }

    /** Makes every temporary token issued so far expired; secrets stay valid. */
    public void expireTemporaryTokens() {
        long now = clock.getAsLong();
        temporaries.replaceAll((token, s) -> new Session(s.userName(), now - 1, token));
    }

    /** Forgets every secret and temporary token. */
    public void revokeAllTokens() {
        secrets.clear();
        temporaries.clear();
    }

    /** Issues tokens as a good auth call does, without HTTP: {secret, temporary}. */
    public String[] issueTokens(String userName) {
        String secret = newToken();
        secrets.put(secret, userName);
        return new String[] {secret, newTemporary(userName).token()};
    }

    public boolean isSecretIssued(String secret) {
        return secrets.containsKey(secret);
    }

    /** The user of a valid (issued, unexpired) temporary token, or null. */
    public String userOfTemporary(String temporary) {
        Session s = temporary == null ? null : temporaries.get(temporary);
        return s != null && s.expiresAt() > clock.getAsLong() ? s.userName() : null;
    }

    public int secretCount() {
        return secrets.size();
    }

    public int temporaryCount() {
        return temporaries.size();
    }

    /** Statistics calls received with a valid token, oldest first. */
    public List<RecordedCall> statistics() {
        return List.copyOf(statistics);
    }

    public List<RecordedCall> statistics(String kind) {
        return statistics.stream().filter(c -> c.kind().equals(kind)).toList();
    }

    /** Analytics calls received with a valid token, oldest first. */
    public List<RecordedCall> analytics() {
        return List.copyOf(analytics);
    }

    public List<RecordedCall> analytics(String kind) {
        return analytics.stream().filter(c -> c.kind().equals(kind)).toList();
    }

    /** Waits up to timeoutMillis for the count-th statistics call of this kind; null if none came. */
    public RecordedCall awaitStatistic(String kind, int count, long timeoutMillis) throws InterruptedException {
        return await(statistics, kind, count, timeoutMillis);
    }

    /** Waits up to timeoutMillis for the count-th analytics call of this kind; null if none came. */
    public RecordedCall awaitAnalytic(String kind, int count, long timeoutMillis) throws InterruptedException {
        return await(analytics, kind, count, timeoutMillis);
    }

    /** Every request answered, as "METHOD /path?query -> status", oldest first. */
    public List<String> requestLog() {
        return List.copyOf(log);
    }

    public void clearRecords() {
        statistics.clear();
        analytics.clear();
        log.clear();
    }

    // ----- dispatch -------------------------------------------------------------------------

    private MockResponse handle(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = url == null ? "/" : url.encodedPath();
        String method = request.getMethod();

        if (path.equals("/v3/user/auth")) {
            return "POST".equals(method) ? auth(request) : notAllowed();
        }
        if (path.equals("/v3/user/regen")) {
            return "POST".equals(method) ? regen(request) : notAllowed();
        }
        boolean known = path.equals("/v3/user/permissions") || path.equals("/v3/content/popular")
                || (path.startsWith("/v3/statistic/") && STATISTIC_KINDS.contains(path.substring(14)))
                || (path.startsWith("/v3/analitic/") && ANALYTIC_KINDS.contains(path.substring(13)));
        if (!known) {
            return json(404, error(0, "no such call: " + method + " " + path));
        }
        String user = bearerUser(request);
        if (user == null) {
            return json(401, error(1, "missing, unknown or expired temporary token"));
        }
        if (path.equals("/v3/user/permissions")) {
            return "GET".equals(method) ? permissions() : notAllowed();
        }
        if (path.equals("/v3/content/popular")) {
            return "GET".equals(method) ? popular(url) : notAllowed();
        }
        if (!"POST".equals(method)) {
            return notAllowed();
        }
        Map<String, Object> body = readBody(request);
        if (body == null) {
            return json(400, error(0, "body is not a JSON object"));
        }
        if (path.startsWith("/v3/statistic/")) {
            statistics.add(new RecordedCall(path.substring(14), user, body));
        } else {
            analytics.add(new RecordedCall(path.substring(13), user, body));
        }
        synchronized (this) {
            notifyAll();
        }
        JsonObject ok = new JsonObject();
        ok.addProperty("need-get-new-temporary-token", 0);
        return json(200, ok);
    }

    private MockResponse auth(RecordedRequest request) {
        Map<String, Object> body = readBody(request);
        if (body == null) {
            return json(400, error(0, "body is not a JSON object"));
        }
        for (String field : List.of("userName", "token", "version", "uuid")) {
            if (!(body.get(field) instanceof String) || ((String) body.get(field)).isEmpty()) {
                return json(400, error(0, "missing field " + field));
            }
        }
        String userName = (String) body.get("userName");
        if (!signature(userName).equals(body.get("token"))) {
            return json(401, error(0, "bad signature"));
        }
        String secret = newToken();
        secrets.put(secret, userName);
        Session session = newTemporary(userName);

        JsonObject tokens = new JsonObject();
        tokens.addProperty("secret_token", secret);
        tokens.addProperty("temporary_token", session.token());
        tokens.addProperty("temporary_token_ttl", String.valueOf(tokenLifetimeSeconds));
        tokens.add("temporary_token_created_at", dateTime(session.expiresAt() - tokenLifetimeSeconds, false));
        tokens.add("temporary_token_expired_at", dateTime(session.expiresAt(), true));
        JsonObject data = new JsonObject();
        data.add("tokens", tokens);
        JsonObject root = new JsonObject();
        root.add("data", data);
        return json(200, root);
    }

    private MockResponse regen(RecordedRequest request) {
        Map<String, Object> body = readBody(request);
        Object secret = body == null ? null : body.get("token");
        String userName = secret instanceof String ? secrets.get(secret) : null;
        if (userName == null) {
            return json(401, error(0, "unknown secret token"));
        }
        Session session = newTemporary(userName);
        JsonObject data = new JsonObject();
        data.addProperty("temporary_token", session.token());
        data.addProperty("ttl", String.valueOf(tokenLifetimeSeconds));
        data.add("created_at", dateTime(session.expiresAt() - tokenLifetimeSeconds, false));
        data.add("expired_at", dateTime(session.expiresAt(), true));
        JsonObject root = new JsonObject();
        root.add("data", data);
        return json(200, root);
    }

    private MockResponse permissions() {
        JsonObject data = new JsonObject();
        data.addProperty("popular", false);
        data.addProperty("slides", false);
        JsonObject root = new JsonObject();
        root.addProperty("need-get-new-temporary-token", 0);
        root.add("data", data);
        return json(200, root);
    }

    private MockResponse popular(HttpUrl url) {
        List<String> ratings = new ArrayList<>();
        for (String r : url.queryParameterValues("rating[]")) {
            if (r != null) {
                ratings.add(r.toLowerCase(Locale.ROOT));
            }
        }
        Integer days = periodDays(url.queryParameter("period"));
        Integer page = positive(url.queryParameter("page"), 1);
        Integer perPage = positive(url.queryParameter("per-page"), 50);
        if (days == null || page == null || perPage == null) {
            return json(400, error(0, "bad period, page or per-page"));
        }
        List<PopularItem> matching = new ArrayList<>();
        for (PopularItem item : popular) {
            if (ratings.contains(item.rating().toLowerCase(Locale.ROOT)) && (days < 0 || item.postedDaysAgo() < days)) {
                matching.add(item);
            }
        }
        matching.sort((a, b) -> Integer.compare(b.favorites(), a.favorites()));
        long from = (long) (page - 1) * perPage;
        List<Map<String, String>> data = new ArrayList<>();
        for (long i = from; i < Math.min(matching.size(), from + perPage); i++) {
            data.add(matching.get((int) i).toJson(siteBaseUrl));
        }
        Map<String, Object> root = new LinkedHashMap<>();
        root.put("need-get-new-temporary-token", 0);
        root.put("data", data);
        return json(200, GSON.toJsonTree(root).getAsJsonObject());
    }

    /** Days covered by the period, -1 for all; null when it is not understood. */
    private static Integer periodDays(String period) {
        if (period == null || period.isEmpty()) {
            return -1;
        }
        switch (period.toLowerCase(Locale.ROOT)) {
            case "day": return 1;
            case "week": return 7;
            case "month": return 30;
            case "year": return 365;
            case "all": return -1;
            default:
                try {
                    int n = Integer.parseInt(period);
                    return n > 0 ? n : null;
                } catch (NumberFormatException e) {
                    return null;
                }
        }
    }

    private static Integer positive(String value, int fallback) {
        if (value == null || value.isEmpty()) {
            return fallback;
        }
        try {
            int n = Integer.parseInt(value);
            return n > 0 ? n : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // ----- tokens ---------------------------------------------------------------------------

    private String bearerUser(RecordedRequest request) {
        String header = request.getHeader("Authorization");
        if (header == null || !header.startsWith("Bearer ")) {
            return null;
        }
        return userOfTemporary(header.substring(7).trim());
    }

    private Session newTemporary(String userName) {
        Session session = new Session(userName, clock.getAsLong() + tokenLifetimeSeconds, newToken());
        temporaries.put(session.token(), session);
        return session;
    }

    private String newToken() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        return HexFormat.of().formatHex(bytes);
    }

    private static JsonObject dateTime(long epochSeconds, boolean withTimestamp) {
        JsonObject o = new JsonObject();
        if (withTimestamp) {
            o.addProperty("utcTimestamp", epochSeconds);
        }
        o.addProperty("dateTime", DATE_TIME.format(Instant.ofEpochSecond(epochSeconds)));
        o.addProperty("timezone", "UTC");
        return o;
    }

    private static String hex(String algorithm, String value) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance(algorithm).digest(value.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ----- JSON -----------------------------------------------------------------------------

    private static Map<String, Object> readBody(RecordedRequest request) {
        try {
            JsonObject o = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
            Map<String, Object> map = GSON.fromJson(o, new TypeToken<LinkedHashMap<String, Object>>() { }.getType());
            return Collections.unmodifiableMap(map);
        } catch (JsonParseException | IllegalStateException e) {
            return null;
        }
    }

    private static JsonObject error(int needNewToken, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("need-get-new-temporary-token", needNewToken);
        o.addProperty("error", message);
        return o;
    }

    private static MockResponse notAllowed() {
        return json(405, error(0, "method not allowed"));
    }

    private static MockResponse json(int code, JsonObject body) {
        return new MockResponse()
                .setResponseCode(code)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(GSON.toJson(body));
    }

    private RecordedCall await(List<RecordedCall> calls, String kind, int count, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        synchronized (this) {
            while (true) {
                List<RecordedCall> found = calls.stream().filter(c -> c.kind().equals(kind)).toList();
                if (found.size() >= count) {
                    return found.get(count - 1);
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return null;
                }
                wait(left);
            }
        }
    }

    // ----- records --------------------------------------------------------------------------

    /** A temporary token, its user and its expiry in epoch seconds. */
    private record Session(String userName, long expiresAt, String token) {
    }

    /**
     * One statistics or analytics call: its kind (the path's last part, e.g. "un-fav"), the user of
     * its token and its JSON body (numbers come as Double, lists as List).
     */
    public record RecordedCall(String kind, String userName, Map<String, Object> body) {
    }

    /**
     * One item of the popular data set: submission id, title, author's login name, rating
     * (General, Mature or Adult), age in days and favorites in its period (sent as "rate").
     */
    public record PopularItem(int id, String title, String author, String rating, int postedDaysAgo, int favorites) {
        Map<String, String> toJson(String site) {
            Map<String, String> m = new LinkedHashMap<>();
            m.put("src", site + "/thumbs/" + id + "@400-1700000000.png");
            m.put("rate", String.valueOf(favorites));
            m.put("title", title);
            m.put("author", author);
            m.put("viewSrc", site + "/view/" + id + "/");
            m.put("authorSrc", site + "/user/" + author + "/");
            return m;
        }
    }
}
