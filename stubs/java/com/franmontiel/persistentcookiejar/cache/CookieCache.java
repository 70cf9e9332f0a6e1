// The project's stand-in for PersistentCookieJar's CookieCache, not the library itself.
// The library is published on JitPack, which is not served here, so the project builds this
// small version of the part its code uses.
package com.franmontiel.persistentcookiejar.cache;

import java.util.Collection;

import okhttp3.Cookie;

/**
 * The in-memory cookies of a PersistentCookieJar. Its iterator must support remove(), which the
 * jar uses to drop expired cookies.
 */
public interface CookieCache extends Iterable<Cookie> {

    /**
     * Adds the cookies; a cookie with the same identity as one already held replaces it.
     */
    void addAll(Collection<Cookie> cookies);

    void clear();
}
