package okhttp3;

import android.content.Context;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;

import java.util.List;

import glide.options.AndroidCookieStore;

import network.ClientRequest;

/**
 * The app's image model helper (not OkHttp's code, though it sits in this package): t builds the
 * Glide model for an image on the site, sent as the app's downloads are sent, with the app's user
 * agent and the user's site cookies, and to the configured site address (ClientRequest).
 */
public final class q_2 {
    /** The user agent the app sends with image requests, as for downloads. */
    public static final String USER_AGENT = "Fur Affinity NOC";

    private q_2() {
    }

    /**
     * The Glide model for the image at url, or null for a missing or empty url (Glide then shows
     * the request's placeholder). A link without scheme ("//host/a.png") is taken as https.
     */
    public static GlideUrl t(Context context, String url) {
        if (url == null || url.trim().isEmpty()) {
            return null;
        }
        String address = url.trim();
        if (address.startsWith("//")) {
            address = "https:" + address;
        }
        LazyHeaders.Builder headers = new LazyHeaders.Builder().addHeader("User-Agent", USER_AGENT);
        HttpUrl httpUrl = HttpUrl.parse(address);
        if (httpUrl == null) {
            // Not an http(s) link (e.g. a file or content uri): handed to Glide as it is.
            return new GlideUrl(address, headers.build());
        }
        List<Cookie> cookies = new PersistentCookieJar(new SetCookieCache(), new AndroidCookieStore(context)).loadForRequest(httpUrl);
        if (!cookies.isEmpty()) {
            StringBuilder header = new StringBuilder();
            for (Cookie cookie : cookies) {
                if (header.length() > 0) {
                    header.append("; ");
                }
                header.append(cookie.name()).append('=').append(cookie.value());
            }
            headers.addHeader("Cookie", header.toString());
        }
        return new GlideUrl(ClientRequest.toSiteBase(httpUrl).toString(), headers.build());
    }
}
