/*
 * Sets up a ClientRequest for one numbered request type. The constructor maps cacheType to a
 * directory under the app cache dir, a ResponseInterceptor with its own number, and a
 * cache-control policy, and applies all three to the builders returned by clientConfig() and
 * requestBuilder(). There are two kinds of policy: FORCE_NETWORK, or only-if-cached with a
 * max-age. createCookieJar supplies a PersistentCookieJar stored through AndroidCookieStore.
 * cacheType is the only state it shares with the constructor.
 */
package app.cookies;

import network.ClientRequest;

import android.content.Context;

import com.franmontiel.persistentcookiejar.ClearableCookieJar;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import glide.options.AndroidCookieStore;

import interceptor.ResponseInterceptor;

public final class CookieJarProvider extends ClientRequest {
    /** Size limit of each disk cache directory. */
    public static final long CACHE_SIZE = 10L * 1024 * 1024;

    /**
     * Set once by either constructor. The first constructor switches on it, and createCookieJar
     * switches on it again.
     */
    public final int cacheType;

    /**
     * super(context) runs first, so the base class is set up before the switch calls
     * clientConfig() and requestBuilder().
     */
    public CookieJarProvider(final Context context, int cacheType) {
        super(context);
        this.cacheType = cacheType;
        // each type picks its disk cache directory, its interceptor and its cache policy
        switch (cacheType) {
            case 4: {
                // Type 4 shares the journalcache directory with the default branch but adds
                // interceptor 1 and the 10-minute only-if-cached policy instead of FORCE_NETWORK.
                File cacheDir = new File(context.getCacheDir(), "journalcache");
                Cache cache = new Cache(cacheDir, CACHE_SIZE);
                OkHttpClient.Builder builder = this.clientConfig();
                // Each case passes its own number, 0 to 10, to ResponseInterceptor. It is added as
                // a network interceptor, so OkHttp runs it on responses that come from the network
                // and not on cache hits.
                ResponseInterceptor interceptor = new ResponseInterceptor(1);
                builder.addNetworkInterceptor(interceptor);
                builder.cache(cache);
                Request.Builder request = this.requestBuilder();
                TimeUnit unit = TimeUnit.MINUTES;
                // MINUTES.toSeconds(10) = 600.
                long seconds = unit.toSeconds(10L);
                // toSeconds returns a long while maxAge takes an int. The ternary caps the value
                // at Integer.MAX_VALUE instead of letting the cast wrap; 600 fits, so the plain
                // cast applies.
                int maxAgeSeconds = seconds <= Integer.MAX_VALUE ? (int) seconds : Integer.MAX_VALUE;
                // Only the max-age varies between the cases that build a policy. All of them
                // also ask for only-if-cached.
                request.cacheControl(new CacheControl.Builder().maxAge(maxAgeSeconds, TimeUnit.SECONDS).onlyIfCached().build());
                return;
            }

            case 5: {
                // Types 5 and 6 share this directory. Type 5 uses the stock FORCE_NETWORK policy,
                // and type 6 uses a 10-minute one.
                File cacheDir = new File(context.getCacheDir(), "userjournalscache");
                Cache cache = new Cache(cacheDir, CACHE_SIZE);
                OkHttpClient.Builder builder = this.clientConfig();
                ResponseInterceptor interceptor = new ResponseInterceptor(2);
                builder.addNetworkInterceptor(interceptor);
                builder.cache(cache);
                // FORCE_NETWORK makes OkHttp go to the network even when a cached copy exists.
                // Because the cache is still set, cacheable responses can be stored in
                // userjournalscache, where type 6 reads from the cache only.
                this.requestBuilder().cacheControl(CacheControl.FORCE_NETWORK);
                return;
            }

            case 6: {
                File cacheDir = new File(context.getCacheDir(), "userjournalscache");
                Cache cache = new Cache(cacheDir, CACHE_SIZE);
                OkHttpClient.Builder builder = this.clientConfig();
                ResponseInterceptor interceptor = new ResponseInterceptor(3);
                builder.addNetworkInterceptor(interceptor);
                builder.cache(cache);
                Request.Builder request = this.requestBuilder();
                TimeUnit unit = TimeUnit.MINUTES;
                long seconds = unit.toSeconds(10L);
                int maxAgeSeconds = seconds <= Integer.MAX_VALUE ? (int) seconds : Integer.MAX_VALUE;
                // only-if-cached with a max-age of 600 makes OkHttp answer from userjournalscache
                // alone. When no entry is fresh enough, OkHttp returns an unsatisfiable 504
                // response instead of going to the network.
                request.cacheControl(new CacheControl.Builder().maxAge(maxAgeSeconds, TimeUnit.SECONDS).onlyIfCached().build());
                return;
            }

            case 8: {
                // Types 8 and 10 share notecache: type 8 goes to the network first, and type 10
                // reads from the cache only.
                File cacheDir = new File(context.getCacheDir(), "notecache");
                Cache cache = new Cache(cacheDir, CACHE_SIZE);
                OkHttpClient.Builder builder = this.clientConfig();
                ResponseInterceptor interceptor = new ResponseInterceptor(4);
                builder.addNetworkInterceptor(interceptor);
                builder.cache(cache);
                this.requestBuilder().cacheControl(CacheControl.FORCE_NETWORK);
                return;
            }

            case 10: {
                File cacheDir = new File(context.getCacheDir(), "notecache");
                Cache cache = new Cache(cacheDir, CACHE_SIZE);
                OkHttpClient.Builder builder = this.clientConfig();
                ResponseInterceptor interceptor = new ResponseInterceptor(5);
                builder.addNetworkInterceptor(interceptor);
                builder.cache(cache);
                Request.Builder request = this.requestBuilder();
                TimeUnit unit = TimeUnit.DAYS;
                // DAYS.toSeconds(10) = 864,000 seconds, far below Integer.MAX_VALUE
                // (2,147,483,647). Type 10 therefore accepts cached entries up to ten days old,
                // against ten minutes for the other cache-only types.
                long seconds = unit.toSeconds(10L);
                int maxAgeSeconds = seconds <= Integer.MAX_VALUE ? (int) seconds : Integer.MAX_VALUE;
                request.cacheControl(new CacheControl.Builder().maxAge(maxAgeSeconds, TimeUnit.SECONDS).onlyIfCached().build());
                return;
            }

            case 14: {
                // Types 14 and 15 share usercache. Type 14 uses FORCE_NETWORK, and type 15 uses
                // the 10-minute policy.
                File cacheDir = new File(context.getCacheDir(), "usercache");
                Cache cache = new Cache(cacheDir, CACHE_SIZE);
                OkHttpClient.Builder builder = this.clientConfig();
                ResponseInterceptor interceptor = new ResponseInterceptor(6);
                builder.addNetworkInterceptor(interceptor);
                builder.cache(cache);
                this.requestBuilder().cacheControl(CacheControl.FORCE_NETWORK);
                return;
            }

            case 15: {
                File cacheDir = new File(context.getCacheDir(), "usercache");
                Cache cache = new Cache(cacheDir, CACHE_SIZE);
                OkHttpClient.Builder builder = this.clientConfig();
                ResponseInterceptor interceptor = new ResponseInterceptor(7);
                builder.addNetworkInterceptor(interceptor);
                builder.cache(cache);
                Request.Builder request = this.requestBuilder();
                TimeUnit unit = TimeUnit.MINUTES;
                long seconds = unit.toSeconds(10L);
                int maxAgeSeconds = seconds <= Integer.MAX_VALUE ? (int) seconds : Integer.MAX_VALUE;
                request.cacheControl(new CacheControl.Builder().maxAge(maxAgeSeconds, TimeUnit.SECONDS).onlyIfCached().build());
                return;
            }

            case 17: {
                // Three types share viewcache. Types 17 and 19 force the network, with
                // interceptors 8 and 10, and type 18 reads from the cache only with a 10-minute
                // limit.
                File cacheDir = new File(context.getCacheDir(), "viewcache");
                Cache cache = new Cache(cacheDir, CACHE_SIZE);
                OkHttpClient.Builder builder = this.clientConfig();
                ResponseInterceptor interceptor = new ResponseInterceptor(8);
                builder.addNetworkInterceptor(interceptor);
                builder.cache(cache);
                this.requestBuilder().cacheControl(CacheControl.FORCE_NETWORK);
                return;
            }

            case 18: {
                File cacheDir = new File(context.getCacheDir(), "viewcache");
                Cache cache = new Cache(cacheDir, CACHE_SIZE);
                OkHttpClient.Builder builder = this.clientConfig();
                ResponseInterceptor interceptor = new ResponseInterceptor(9);
                builder.addNetworkInterceptor(interceptor);
                builder.cache(cache);
                Request.Builder request = this.requestBuilder();
                TimeUnit unit = TimeUnit.MINUTES;
                long seconds = unit.toSeconds(10L);
                int maxAgeSeconds = seconds <= Integer.MAX_VALUE ? (int) seconds : Integer.MAX_VALUE;
                request.cacheControl(new CacheControl.Builder().maxAge(maxAgeSeconds, TimeUnit.SECONDS).onlyIfCached().build());
                return;
            }

            case 19: {
                File cacheDir = new File(context.getCacheDir(), "viewcache");
                Cache cache = new Cache(cacheDir, CACHE_SIZE);
                OkHttpClient.Builder builder = this.clientConfig();
                ResponseInterceptor interceptor = new ResponseInterceptor(10);
                builder.addNetworkInterceptor(interceptor);
                builder.cache(cache);
                this.requestBuilder().cacheControl(CacheControl.FORCE_NETWORK);
                return;
            }

            // Any type without its own case lands here, such as 0 to 3, 7, 9, 11 to 13, 16, 20, 21
            // or a negative value. It gets journalcache, interceptor 0 and FORCE_NETWORK.
            default: {
                File cacheDir = new File(context.getCacheDir(), "journalcache");
                Cache cache = new Cache(cacheDir, CACHE_SIZE);
                OkHttpClient.Builder builder = this.clientConfig();
                ResponseInterceptor interceptor = new ResponseInterceptor(0);
                builder.addNetworkInterceptor(interceptor);
                builder.cache(cache);
                this.requestBuilder().cacheControl(CacheControl.FORCE_NETWORK);
            }
        }
    }

    @Override
    public final ClearableCookieJar createCookieJar() {
        final Context context = this.context;
        switch (this.cacheType) {
            case 0:
                return new PersistentCookieJar(new SetCookieCache(), new AndroidCookieStore(context));
            case 1:
                return new PersistentCookieJar(new SetCookieCache(), new AndroidCookieStore(context));
            case 2:
                return new PersistentCookieJar(new SetCookieCache(), new AndroidCookieStore(context));
            case 3:
                return new PersistentCookieJar(new SetCookieCache(), new AndroidCookieStore(context));
            case 4:
                return new PersistentCookieJar(new SetCookieCache(), new AndroidCookieStore(context));
            case 5:
                return new PersistentCookieJar(new SetCookieCache(), new AndroidCookieStore(context));
            case 6:
                return new PersistentCookieJar(new SetCookieCache(), new AndroidCookieStore(context));
            case 7:
                return new PersistentCookieJar(new SetCookieCache(), new AndroidCookieStore(context));
            case 8:
                return new PersistentCookieJar(new SetCookieCache(), new AndroidCookieStore(context));
            case 9:
                return new PersistentCookieJar(new SetCookieCache(), new AndroidCookieStore(context));
            case 10:
                return new PersistentCookieJar(new SetCookieCache(), new AndroidCookieStore(context));
            case 11:
                return new PersistentCookieJar(new SetCookieCache(), new AndroidCookieStore(context));
            case 12:
                return new PersistentCookieJar(new SetCookieCache(), new AndroidCookieStore(context));
            case 13:
                return new PersistentCookieJar(new SetCookieCache(), new AndroidCookieStore(context));
            case 14:
                return new PersistentCookieJar(new SetCookieCache(), new AndroidCookieStore(context));
            case 15:
                return new PersistentCookieJar(new SetCookieCache(), new AndroidCookieStore(context));
            case 20:
                return new PersistentCookieJar(new SetCookieCache(), new AndroidCookieStore(context));
            case 21:
                return new PersistentCookieJar(new SetCookieCache(), new AndroidCookieStore(context));
            default:
                return new PersistentCookieJar(new SetCookieCache(), new AndroidCookieStore(context));
        }
    }

    /**
     * Only stores cacheType and skips the switch, so no disk cache, interceptor or cache policy is
     * added here. createCookieJar behaves the same for either constructor because it reads only
     * cacheType and context.
     */
    public CookieJarProvider(Context context, int cacheType, int ignored) {
        super(context);
        this.cacheType = cacheType;
    }
}
