package interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Network interceptor of the site clients that keep a disk cache: a page the site answers with
 * 200 to a GET is marked storable and fresh for 10 days, so that the cache keeps it and each
 * request's own CacheControl (set by CookieJarProvider) decides how old a copy it accepts. Other
 * responses pass unchanged.
 */
public final class ResponseInterceptor implements Interceptor {
    /** The longest age any request accepts (CookieJarProvider's 10-day policy), in seconds. */
    public static final int MAX_AGE_SECONDS = 10 * 24 * 60 * 60;

    /**
     * The call site that made this interceptor: 0 to 10 for CookieJarProvider's cache types, 11 for
     * the login request. Every site gets the same behaviour.
     */
    public final int site;

    public ResponseInterceptor(int site) {
        this.site = site;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (!"GET".equals(chain.request().method()) || response.code() != 200) {
            return response;
        }
        return response.newBuilder()
                .removeHeader("Pragma")
                .header("Cache-Control", "public, max-age=" + MAX_AGE_SECONDS)
                .build();
    }
}
