package network;

import android.content.Context;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import one.furaffnoc.android.common.services.Logger;

/**
 * One request to the site, made with the user's cookies. A subclass sets up the client and the
 * request through clientConfig() and requestBuilder() and supplies the cookie jar; the caller
 * then fills in the url (and the form, for a POST) and runs execute() once.
 *
 * The site's base URL is a setting, read here and nowhere else: when the system property
 * "site.base.url" holds a base URL (e.g. http://127.0.0.1:41234), every request for
 * https://www.dordetor.net is sent there instead, path and query kept. Without the property the
 * requests go to the site as written.
 */
public abstract class ClientRequest {
    /** Name of the system property that holds the site's base URL. */
    public static final String SITE_BASE_URL_PROPERTY = "site.base.url";

    /** The host the app's code names in its URLs. */
    public static final String SITE_URL = "https://www.dordetor.net";

    public final Context context;

    private final OkHttpClient.Builder client = new OkHttpClient.Builder();

    private final Request.Builder request = new Request.Builder();

    public ClientRequest(Context context) {
        this.context = context;
    }

    /** The client's settings; execute() builds the client from them. */
    public final OkHttpClient.Builder clientConfig() {
        return this.client;
    }

    /** The request to send; the caller sets at least its url. */
    public final Request.Builder requestBuilder() {
        return this.request;
    }

    /** The cookie jar the request reads and stores the site's cookies with. */
    public abstract CookieJar createCookieJar();

    /**
     * Sends the request and returns the response, or null when it could not be sent (the error is
     * logged); the parsers take a null response as a failed page.
     *
     * A request limited to the cache (only-if-cached) that the cache cannot answer gets a 504
     * from OkHttp; it is then sent again over the network.
     */
    public Response execute() {
        try {
            // A copy of the settings, so that a second execute() does not add the interceptor twice.
            OkHttpClient.Builder builder = this.client.build().newBuilder();
            builder.cookieJar(createCookieJar());
            HttpUrl siteBase = siteBaseUrl();
            if (siteBase != null) {
                builder.addInterceptor(new SiteBaseUrlInterceptor(siteBase));
            }
            OkHttpClient okHttpClient = builder.build();
            Request request = this.request.build();
            Response response = okHttpClient.newCall(request).execute();
            if (response.code() == 504 && request.cacheControl().onlyIfCached()) {
                response.close();
                Request networkRequest = request.newBuilder().cacheControl(CacheControl.FORCE_NETWORK).build();
                response = okHttpClient.newCall(networkRequest).execute();
            }
            return response;
        } catch (Exception e) {
            Logger.logException(e);
            return null;
        }
    }

    /**
     * The configured base URL of the site, or null when none is set (then nothing is rewritten).
     * Read on every call, so a test may set it at any time before the request.
     */
    public static HttpUrl siteBaseUrl() {
        String value = System.getProperty(SITE_BASE_URL_PROPERTY);
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        HttpUrl base = HttpUrl.parse(value.trim());
        if (base == null) {
            throw new IllegalStateException(SITE_BASE_URL_PROPERTY + " is not an http(s) URL: " + value);
        }
        return base;
    }

    /**
     * The url with https://www.dordetor.net replaced by the configured base URL; any other url,
     * or any url when no base URL is set, is returned as it is.
     */
    public static HttpUrl toSiteBase(HttpUrl url) {
        HttpUrl base = siteBaseUrl();
        return base == null ? url : rewrite(url, base);
    }

    private static HttpUrl rewrite(HttpUrl url, HttpUrl base) {
        HttpUrl site = HttpUrl.get(SITE_URL);
        if (!url.scheme().equals(site.scheme()) || !url.host().equals(site.host()) || url.port() != site.port()) {
            return url;
        }
        String basePath = base.encodedPath();
        if (basePath.endsWith("/")) {
            basePath = basePath.substring(0, basePath.length() - 1);
        }
        return url.newBuilder()
                .scheme(base.scheme())
                .host(base.host())
                .port(base.port())
                .encodedPath(basePath + url.encodedPath())
                .build();
    }

    /** Sends requests for the site to the configured base URL. */
    private static final class SiteBaseUrlInterceptor implements Interceptor {
        private final HttpUrl base;

        SiteBaseUrlInterceptor(HttpUrl base) {
            this.base = base;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            HttpUrl url = rewrite(request.url(), this.base);
            if (url == request.url()) {
                return chain.proceed(request);
            }
            return chain.proceed(request.newBuilder().url(url).build());
        }
    }
}
