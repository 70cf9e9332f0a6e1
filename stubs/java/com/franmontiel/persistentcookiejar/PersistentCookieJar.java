// The project's stand-in for PersistentCookieJar's PersistentCookieJar, not the library itself.
// The library is published on JitPack, which is not served here, so the project builds this
// small version of the part its code uses.
package com.franmontiel.persistentcookiejar;

import com.franmontiel.persistentcookiejar.cache.CookieCache;
import com.franmontiel.persistentcookiejar.persistence.CookiePersistor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * A CookieJar that keeps every cookie in a CookieCache and the persistent ones (those with an
 * expiry) also in a CookiePersistor, so they outlive the process. The persisted cookies are
 * loaded into the cache when the jar is made.
 */
public class PersistentCookieJar implements ClearableCookieJar {
    private final CookieCache cache;
    private final CookiePersistor persistor;

    public PersistentCookieJar(CookieCache cache, CookiePersistor persistor) {
        if (cache == null) {
            throw new NullPointerException("cache == null");
        }
        if (persistor == null) {
            throw new NullPointerException("persistor == null");
        }
        this.cache = cache;
        this.persistor = persistor;
        this.cache.addAll(persistor.loadAll());
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        cache.addAll(cookies);
        List<Cookie> persistent = new ArrayList<>();
        List<Cookie> session = new ArrayList<>();
        for (Cookie cookie : cookies) {
            if (cookie.persistent()) {
                persistent.add(cookie);
            } else {
                session.add(cookie);
            }
        }
        if (!persistent.isEmpty()) {
            persistor.saveAll(persistent);
        }
        // A session cookie that replaces a stored persistent one must not come back from storage
        // after a restart.
        if (!session.isEmpty()) {
            persistor.removeAll(session);
        }
    }

    /**
     * Returns the cookies of the cache that match the url and have not expired. Expired cookies
     * met on the way are dropped from the cache and from the persistor.
     */
    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        long now = System.currentTimeMillis();
        List<Cookie> expired = new ArrayList<>();
        List<Cookie> matching = new ArrayList<>();
        for (Iterator<Cookie> it = cache.iterator(); it.hasNext(); ) {
            Cookie cookie = it.next();
            if (cookie.expiresAt() < now) {
                expired.add(cookie);
                it.remove();
            } else if (cookie.matches(url)) {
                matching.add(cookie);
            }
        }
        if (!expired.isEmpty()) {
            persistor.removeAll(expired);
        }
        return matching;
    }

    @Override
    public synchronized void clearSession() {
        cache.clear();
        cache.addAll(persistor.loadAll());
    }

    @Override
    public synchronized void clear() {
        cache.clear();
        persistor.clear();
    }
}
