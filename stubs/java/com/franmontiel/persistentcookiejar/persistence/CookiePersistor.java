// The project's stand-in for PersistentCookieJar's CookiePersistor, not the library itself.
// The library is published on JitPack, which is not served here, so the project builds this
// small version of the part its code uses.
package com.franmontiel.persistentcookiejar.persistence;

import java.util.Collection;
import java.util.List;

import okhttp3.Cookie;

/**
 * Durable storage of the persistent cookies of a PersistentCookieJar.
 */
public interface CookiePersistor {

    /**
     * Returns every stored cookie, expired ones included.
     */
    List<Cookie> loadAll();

    /**
     * Stores the cookies, replacing stored cookies of the same identity.
     */
    void saveAll(Collection<Cookie> cookies);

    void removeAll(Collection<Cookie> cookies);

    void clear();
}
