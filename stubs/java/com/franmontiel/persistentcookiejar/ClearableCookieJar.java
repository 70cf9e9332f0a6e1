// The project's stand-in for PersistentCookieJar's ClearableCookieJar, not the library itself.
// The library is published on JitPack, which is not served here, so the project builds this
// small version of the part its code uses.
package com.franmontiel.persistentcookiejar;

import okhttp3.CookieJar;

/**
 * A cookie jar that can forget its cookies.
 */
public interface ClearableCookieJar extends CookieJar {

    /**
     * Drops the session cookies (those without an expiry) and keeps the persisted ones.
     */
    void clearSession();

    /**
     * Drops every cookie, in memory and in storage.
     */
    void clear();
}
