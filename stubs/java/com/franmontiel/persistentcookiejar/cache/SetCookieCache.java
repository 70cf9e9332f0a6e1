// The project's stand-in for PersistentCookieJar's SetCookieCache, not the library itself.
// The library is published on JitPack, which is not served here, so the project builds this
// small version of the part its code uses.
package com.franmontiel.persistentcookiejar.cache;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Cookie;

/**
 * Keeps one cookie per name, domain and path. A cookie added later replaces the one held under
 * the same identity. Iteration runs from the oldest to the newest addition.
 */
public class SetCookieCache implements CookieCache {
    private final Map<Identity, Cookie> cookies = new LinkedHashMap<>();

    @Override
    public void addAll(Collection<Cookie> newCookies) {
        for (Cookie cookie : newCookies) {
            Identity identity = new Identity(cookie.name(), cookie.domain(), cookie.path());
            // removed first so that the replacement moves to the end of the iteration order
            cookies.remove(identity);
            cookies.put(identity, cookie);
        }
    }

    @Override
    public void clear() {
        cookies.clear();
    }

    @Override
    public Iterator<Cookie> iterator() {
        return cookies.values().iterator();
    }

    private record Identity(String name, String domain, String path) {
    }
}
