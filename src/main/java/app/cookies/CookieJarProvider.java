package app.cookies;

import network.ClientRequest;

import android.content.Context;

import com.franmontiel.persistentcookiejar.ClearableCookieJar;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.N_2;
import okhttp3.Q_2;
import okhttp3.h_2;
import okhttp3.i_2;

import glide.options.AndroidCookieStore;

import interceptor.ResponseInterceptor;

import cookiejar.AppCookieJar;

/**
 * Sets up one HTTP client per cacheType, with a disk cache directory, a numbered
 * ResponseInterceptor and a request policy. createCookieJar uses the same cacheType to pick the
 * cookie jar.
 */
public final class CookieJarProvider extends ClientRequest {
    public final int cacheType;

    public CookieJarProvider(final Context context, int cacheType) {
        super(context);
        this.cacheType = cacheType;
        // each type picks its disk cache directory, its interceptor and its cache policy
        switch (cacheType) {
            // Types 4 and 6, and types 15 and 18, differ only in directory and interceptor number.
            // Each pair builds the same 10-minute policy.
            case 4: {
                // The default branch also uses journalcache, so type 4 shares its directory with
                // every unlisted type.
                File cacheDir = new File(context.getCacheDir(), "journalcache");
                h_2 cache = new h_2(cacheDir);
                N_2 builder = this.clientBuilder();
                // Interceptor numbers run from 0 to 10, one per branch. Cases that share a
                // directory still get different interceptors.
                ResponseInterceptor interceptor = new ResponseInterceptor(1);
                builder.d.add(interceptor);
                builder.k = cache;
                Q_2 request = this.requestBuilder();
                TimeUnit unit = TimeUnit.MINUTES;
                // 10 minutes gives 600 seconds.
                long seconds = unit.toSeconds(10L);
                // The clamp guards the narrowing cast. It only matters for very long durations,
                // since 10 days is 864000 seconds and still fits in an int.
                int maxAgeSeconds = seconds <= Integer.MAX_VALUE ? (int) seconds : Integer.MAX_VALUE;
                // Only the third argument varies between the cases that build a policy. All the
                // other arguments are identical.
                request.b(new i_2(false, false, maxAgeSeconds, -1, false, false, false, -1, -1, true, false, false, null));
                return;
            }

            case 5: {
                // Types 5 and 6 share this directory. Type 5 uses the stock i_2.n policy, and type
                // 6 uses a 10-minute one.
                File cacheDir = new File(context.getCacheDir(), "userjournalscache");
                h_2 cache = new h_2(cacheDir);
                N_2 builder = this.clientBuilder();
                ResponseInterceptor interceptor = new ResponseInterceptor(2);
                builder.d.add(interceptor);
                builder.k = cache;
                this.requestBuilder().b(i_2.n);
                return;
            }

            case 6: {
                File cacheDir = new File(context.getCacheDir(), "userjournalscache");
                h_2 cache = new h_2(cacheDir);
                N_2 builder = this.clientBuilder();
                ResponseInterceptor interceptor = new ResponseInterceptor(3);
                builder.d.add(interceptor);
                builder.k = cache;
                Q_2 request = this.requestBuilder();
                TimeUnit unit = TimeUnit.MINUTES;
                long seconds = unit.toSeconds(10L);
                int maxAgeSeconds = seconds <= Integer.MAX_VALUE ? (int) seconds : Integer.MAX_VALUE;
                request.b(new i_2(false, false, maxAgeSeconds, -1, false, false, false, -1, -1, true, false, false, null));
                return;
            }

            case 8: {
                File cacheDir = new File(context.getCacheDir(), "\"notecache\"");
                h_2 cache = new h_2(cacheDir);
                N_2 builder = this.clientBuilder();
                ResponseInterceptor interceptor = new ResponseInterceptor(4);
                builder.d.add(interceptor);
                builder.k = cache;
                this.requestBuilder().b(i_2.n);
                return;
            }

            case 10: {
                File cacheDir = new File(context.getCacheDir(), "notecache");
                h_2 cache = new h_2(cacheDir);
                N_2 builder = this.clientBuilder();
                ResponseInterceptor interceptor = new ResponseInterceptor(5);
                builder.d.add(interceptor);
                builder.k = cache;
                Q_2 request = this.requestBuilder();
                TimeUnit unit = TimeUnit.DAYS;
                // 10 days gives 864000 seconds, the longest period any case uses.
                long seconds = unit.toSeconds(10L);
                int maxAgeSeconds = seconds <= Integer.MAX_VALUE ? (int) seconds : Integer.MAX_VALUE;
                request.b(new i_2(false, false, maxAgeSeconds, -1, false, false, false, -1, -1, true, false, false, null));
                return;
            }

            case 14: {
                // Types 14 and 15 share usercache. Type 14 uses i_2.n, and type 15 uses the
                // 10-minute policy.
                File cacheDir = new File(context.getCacheDir(), "usercache");
                h_2 cache = new h_2(cacheDir);
                N_2 builder = this.clientBuilder();
                ResponseInterceptor interceptor = new ResponseInterceptor(6);
                builder.d.add(interceptor);
                builder.k = cache;
                this.requestBuilder().b(i_2.n);
                return;
            }

            case 15: {
                File cacheDir = new File(context.getCacheDir(), "usercache");
                h_2 cache = new h_2(cacheDir);
                N_2 builder = this.clientBuilder();
                ResponseInterceptor interceptor = new ResponseInterceptor(7);
                builder.d.add(interceptor);
                builder.k = cache;
                Q_2 request = this.requestBuilder();
                TimeUnit unit = TimeUnit.MINUTES;
                long seconds = unit.toSeconds(10L);
                int maxAgeSeconds = seconds <= Integer.MAX_VALUE ? (int) seconds : Integer.MAX_VALUE;
                request.b(new i_2(false, false, maxAgeSeconds, -1, false, false, false, -1, -1, true, false, false, null));
                return;
            }

            case 17: {
                // Types 17, 18 and 19 all share viewcache. Only type 18 builds a computed policy.
                File cacheDir = new File(context.getCacheDir(), "viewcache");
                h_2 cache = new h_2(cacheDir);
                N_2 builder = this.clientBuilder();
                ResponseInterceptor interceptor = new ResponseInterceptor(8);
                builder.d.add(interceptor);
                builder.k = cache;
                this.requestBuilder().b(i_2.n);
                return;
            }

            case 18: {
                File cacheDir = new File(context.getCacheDir(), "viewcache");
                h_2 cache = new h_2(cacheDir);
                N_2 builder = this.clientBuilder();
                ResponseInterceptor interceptor = new ResponseInterceptor(9);
                builder.d.add(interceptor);
                builder.k = cache;
                Q_2 request = this.requestBuilder();
                TimeUnit unit = TimeUnit.MINUTES;
                long seconds = unit.toSeconds(10L);
                int maxAgeSeconds = seconds <= Integer.MAX_VALUE ? (int) seconds : Integer.MAX_VALUE;
                request.b(new i_2(false, false, maxAgeSeconds, -1, false, false, false, -1, -1, true, false, false, null));
                return;
            }

            case 19: {
                File cacheDir = new File(context.getCacheDir(), "viewcache");
                h_2 cache = new h_2(cacheDir);
                N_2 builder = this.clientBuilder();
                ResponseInterceptor interceptor = new ResponseInterceptor(10);
                builder.d.add(interceptor);
                builder.k = cache;
                this.requestBuilder().b(i_2.n);
                return;
            }

            default: {
                // This branch covers every type not listed above, including 0 to 3, 7, 9, 11 to 13
                // and 16, 20 and 21.
                File cacheDir = new File(context.getCacheDir(), "journalcache");
                h_2 cache = new h_2(cacheDir);
                N_2 builder = this.clientBuilder();
                ResponseInterceptor interceptor = new ResponseInterceptor(0);
                builder.d.add(interceptor);
                builder.k = cache;
                this.requestBuilder().b(i_2.n);
            }
        }
    }

    @Override
    public final ClearableCookieJar createCookieJar() {
        final Context context = this.context;
        switch (this.cacheType) {
            case 0:
                return new AppCookieJar(new SetCookieCache(), new AndroidCookieStore(context));
            case 1:
                return new AppCookieJar(new SetCookieCache(), new AndroidCookieStore(context));
            case 2:
                return new AppCookieJar(new SetCookieCache(), new AndroidCookieStore(context));
            case 3:
                return new AppCookieJar(new SetCookieCache(), new AndroidCookieStore(context));
            case 4:
                return new AppCookieJar(new SetCookieCache(), new AndroidCookieStore(context));
            case 5:
                return new AppCookieJar(new SetCookieCache(), new AndroidCookieStore(context));
            case 6:
                return new AppCookieJar(new SetCookieCache(), new AndroidCookieStore(context));
            case 7:
                return new AppCookieJar(new SetCookieCache(), new AndroidCookieStore(context));
            case 8:
                return new AppCookieJar(new SetCookieCache(), new AndroidCookieStore(context));
            case 9:
                return new AppCookieJar(new SetCookieCache(), new AndroidCookieStore(context));
            case 10:
                return new AppCookieJar(new SetCookieCache(), new AndroidCookieStore(context));
            case 11:
                return new AppCookieJar(new SetCookieCache(), new AndroidCookieStore(context));
            case 12:
                return new PersistentCookieJar(new SetCookieCache(), new AndroidCookieStore(context));
            case 13:
                return new AppCookieJar(new SetCookieCache(), new AndroidCookieStore(context));
            case 14:
                return new AppCookieJar(new SetCookieCache(), new AndroidCookieStore(context));
            case 15:
                return new AppCookieJar(new SetCookieCache(), new AndroidCookieStore(context));
            case 20:
                return new PersistentCookieJar(new SetCookieCache(), new AndroidCookieStore(context));
            case 21:
                return new PersistentCookieJar(new SetCookieCache(), new AndroidCookieStore(context));
            default:
                return new PersistentCookieJar(new SetCookieCache(), new AndroidCookieStore(context));
        }
    }

    /**
     * Only stores the type and does none of the cache, interceptor or policy setup. The third
     * argument is never read.
     */
    public CookieJarProvider(Context context, int cacheType, int ignored) {
        super(context);
        this.cacheType = cacheType;
    }
}
