/*
 * Receives the result of CookieManager.removeAllCookies, casts it to Boolean and discards it.
 */
package com.net.furaffrate.furaffinity.activity.login;

import android.webkit.ValueCallback;

public final class RemoveCookiesCallback implements ValueCallback {
    @Override
    public final void onReceiveValue(Object obj) {
        Boolean bool = (Boolean) obj;
    }
}
