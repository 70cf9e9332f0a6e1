package glide.options;

import android.content.Context;
import android.content.SharedPreferences;

import com.franmontiel.persistentcookiejar.persistence.CookiePersistor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;

/**
 * Stores the persistent cookies of the app's cookie jars in the SharedPreferences file
 * "CookiePersistence". Each cookie is one string entry, keyed by
 * (secure ? "https" : "http") + "://" + domain + path + "|" + name, so a cookie saved again under
 * the same identity replaces the stored one.
 *
 * The value is a small text form written and read here: one "field=value" line per cookie field
 * (name, value, expiresAt, domain, path, secure, httpOnly, hostOnly, persistent), with backslash,
 * newline and carriage return escaped in the values.
 *
 * AppPreferences kind 1 opens the same file, so only entries whose key has the cookie form are
 * read or cleared here; any other entry is left alone.
 */
public final class AndroidCookieStore implements CookiePersistor {
    public static final String PREFERENCES_NAME = "CookiePersistence";

    private final SharedPreferences preferences;

    public AndroidCookieStore(Context context) {
        this.preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public List<Cookie> loadAll() {
        List<Cookie> cookies = new ArrayList<>();
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            if (!isCookieKey(entry.getKey()) || !(entry.getValue() instanceof String)) {
                continue;
            }
            // An entry that cannot be read back is skipped; the rest still load.
            Cookie cookie = decode((String) entry.getValue());
            if (cookie != null) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    @Override
    public void saveAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = preferences.edit();
        for (Cookie cookie : cookies) {
            editor.putString(keyOf(cookie), encode(cookie));
        }
        editor.apply();
    }

    @Override
    public void removeAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = preferences.edit();
        for (Cookie cookie : cookies) {
            editor.remove(keyOf(cookie));
        }
        editor.apply();
    }

    @Override
    public void clear() {
        SharedPreferences.Editor editor = preferences.edit();
        for (String key : preferences.getAll().keySet()) {
            if (isCookieKey(key)) {
                editor.remove(key);
            }
        }
        editor.apply();
    }

    public static String keyOf(Cookie cookie) {
        return (cookie.secure() ? "https" : "http") + "://" + cookie.domain() + cookie.path() + "|" + cookie.name();
    }

    private static boolean isCookieKey(String key) {
        return key != null
                && (key.startsWith("http://") || key.startsWith("https://"))
                && key.indexOf('|') >= 0;
    }

    /**
     * Writes the cookie's fields as "field=value" lines.
     */
    public static String encode(Cookie cookie) {
        StringBuilder out = new StringBuilder();
        appendField(out, "name", cookie.name());
        appendField(out, "value", cookie.value());
        appendField(out, "expiresAt", Long.toString(cookie.expiresAt()));
        appendField(out, "domain", cookie.domain());
        appendField(out, "path", cookie.path());
        appendField(out, "secure", Boolean.toString(cookie.secure()));
        appendField(out, "httpOnly", Boolean.toString(cookie.httpOnly()));
        appendField(out, "hostOnly", Boolean.toString(cookie.hostOnly()));
        appendField(out, "persistent", Boolean.toString(cookie.persistent()));
        return out.toString();
    }

    /**
     * Reads a cookie written by encode. Returns null when a field is missing or malformed.
     */
    public static Cookie decode(String text) {
        if (text == null) {
            return null;
        }
        Map<String, String> fields = new HashMap<>();
        for (String line : text.split("\n")) {
            if (line.isEmpty()) {
                continue;
            }
            int equals = line.indexOf('=');
            if (equals <= 0) {
                return null;
            }
            String value = unescape(line.substring(equals + 1));
            if (value == null) {
                return null;
            }
            fields.put(line.substring(0, equals), value);
        }
        String name = fields.get("name");
        String value = fields.get("value");
        String domain = fields.get("domain");
        String path = fields.get("path");
        Boolean secure = parseBoolean(fields.get("secure"));
        Boolean httpOnly = parseBoolean(fields.get("httpOnly"));
        Boolean hostOnly = parseBoolean(fields.get("hostOnly"));
        Boolean persistent = parseBoolean(fields.get("persistent"));
        String expiresAtText = fields.get("expiresAt");
        if (name == null || value == null || domain == null || path == null || secure == null
                || httpOnly == null || hostOnly == null || persistent == null || expiresAtText == null) {
            return null;
        }
        try {
            long expiresAt = Long.parseLong(expiresAtText);
            Cookie.Builder builder = new Cookie.Builder().name(name).value(value).path(path);
            if (hostOnly) {
                builder.hostOnlyDomain(domain);
            } else {
                builder.domain(domain);
            }
            if (persistent) {
                builder.expiresAt(expiresAt);
            }
            if (secure) {
                builder.secure();
            }
            if (httpOnly) {
                builder.httpOnly();
            }
            return builder.build();
        } catch (RuntimeException e) {
            // a bad number, or a name, domain or path that Cookie.Builder refuses
            return null;
        }
    }

    private static void appendField(StringBuilder out, String field, String value) {
        out.append(field).append('=');
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\\') {
                out.append("\\\\");
            } else if (c == '\n') {
                out.append("\\n");
            } else if (c == '\r') {
                out.append("\\r");
            } else {
                out.append(c);
            }
        }
        out.append('\n');
    }

    private static String unescape(String text) {
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c != '\\') {
                out.append(c);
                continue;
            }
            if (i + 1 >= text.length()) {
                return null;
            }
            char next = text.charAt(++i);
            if (next == '\\') {
                out.append('\\');
            } else if (next == 'n') {
                out.append('\n');
            } else if (next == 'r') {
                out.append('\r');
            } else {
                return null;
            }
        }
        return out.toString();
    }

    private static Boolean parseBoolean(String text) {
        if ("true".equals(text)) {
            return Boolean.TRUE;
        }
        if ("false".equals(text)) {
            return Boolean.FALSE;
        }
        return null;
    }
}
