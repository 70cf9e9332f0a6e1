/*
 * Performs one of several user-page requests off the main thread and applies the parsed page to a
 * UserPageFragment on the main thread. The mode fixed in the constructor selects both the request
 * in runRequest and the handling in handleResult. Modes 0 and 1 load one URL, mode 2 posts a shout
 * form, and any other value hits a first URL, discards that response, then loads a second.
 * doInBackground turns the arguments into strings for runRequest, and onPostExecute hands the
 * resulting CookieStoreConfig to handleResult.
 */
package app.userpage;

import network.ClientRequest;

import app.model.entries.ArticleData;

import core.AppServices;

import android.content.Context;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import app.tasks2.TaskLauncher;
import app.cookies.CookieJarProvider;
import app.cookies.store.CookieStoreConfig;
import app.dordetor.profile.UserPageParser;

import one.furaffnoc.android.activity.drawer.fragment.userpage.UserPageFragment;
import one.furaffnoc.android.common.services.auths.ApiAuthService;
import one.furaffnoc.android.utils.api.task.unWatch.UnWatchTaskCallback;
import one.furaffnoc.android.utils.api.task.unWatch.UnWatchTaskLauncher;
import one.furaffnoc.android.utils.api.task.unWatch.UnWatchTaskParam;

import parsing.MessageUtils;

public final class UserPageTask extends AsyncTask {

    /**
     * Application context taken from the fragment's drawer activity in the constructor; every
     * CookieJarProvider built in runRequest uses it.
     */
    public final Context context;
    public final UserPageFragment fragment;
    // Selects which request runRequest performs and how its result is shown
    public final int mode;

    /**
     * Called from doInBackground on the background thread. The number of args depends on mode: one
     * for modes 0 and 1, five for mode 2, and two for any other value. Fewer throws
     * ArrayIndexOutOfBoundsException. Each branch executes its request and wraps the provider and
     * a UserPageParser of the response in the returned config.
     */
    public final CookieStoreConfig runRequest(String... args) {
        switch (mode) {
            case 0: {
                String username = args[0];
                // Modes 0 and 1 differ here only in the provider's second argument, 14 against 15.
                // No HTTP method is set, so whatever the builder starts with is used.
                CookieJarProvider cookies = new CookieJarProvider(context, 14);
                cookies.requestBuilder().url(username);
                Response html = cookies.execute();
                return new CookieStoreConfig(cookies, new UserPageParser(html));
            }
            case 1: {
                String note = args[0];
                CookieJarProvider cookies = new CookieJarProvider(context, 15);
                cookies.requestBuilder().url(note);
                Response html = cookies.execute();
                return new CookieStoreConfig(cookies, new UserPageParser(html));
            }
            case 2: {
                CookieJarProvider cookieManager = new CookieJarProvider(context, 15);
                // Redirect following is switched on for this provider's client, so a redirect
                // answering the post is followed before the response is parsed.
                cookieManager.clientConfig().followRedirects(true);
                FormBody.Builder shoutForm = new FormBody.Builder();
                // args[0] is the target URL, and args[1] to args[4] fill action, key, name and
                // shout in that order.
                shoutForm.add("action", args[1]);
                shoutForm.add("key", args[2]);
                shoutForm.add("name", args[3]);
                shoutForm.add("shout", args[4]);
                // Counts down from 222 by the length of the shout; a 10-character shout sends 212.
                shoutForm.add("chars_left", String.valueOf(222 - args[4].length()));
                shoutForm.add("submit", "Submit");
                FormBody body = shoutForm.build();
                Request.Builder request = cookieManager.requestBuilder();
                request.url(args[0]);
                request.header("Content-Type", "application/x-www-form-urlencoded");
                request.post(body);
                Response html = cookieManager.execute();
                return new CookieStoreConfig(cookieManager, new UserPageParser(html));
            }
            default: {
                String watch = args[0];
                // The first request uses provider arguments 16 and 0, and its response is never
                // parsed.
                ClientRequest watchClient = new CookieJarProvider(context, 16, 0);
                watchClient.requestBuilder().url(watch);
                Response watched = watchClient.execute();
                // A null response skips the close, and the second request still runs.
                if (watched != null) {
                    watched.close();
                }
                String page = args[1];
                // The page actually parsed comes from args[1], loaded with provider code 14 as in
                // mode 0.
                CookieJarProvider cookies = new CookieJarProvider(context, 14);
                cookies.requestBuilder().url(page);
                Response html = cookies.execute();
                return new CookieStoreConfig(cookies, new UserPageParser(html));
            }
        }
    }

    /**
     * Runs on the main thread. When config.failed is false the parsed user data is applied;
     * otherwise the error is shown, and only while toolbar is non-null.
     */
    public final void handleResult(CookieStoreConfig config) {
        // On success, no branch checks toolbar, so the fragment is updated even when toolbar is
        // null. Modes 0 and 1 also pass the parsed ArticleData to submitAuthor before updating,
        // while mode 2 only updates.
        switch (mode) {
            case 0: {
                if (!config.failed) {
                    ArticleData detail = config.settings;
                    AppServices.getApiService().submitAuthor(detail);
                    fragment.updateUserData(config);
                    // Swipe refresh
                    if (fragment.swipeRefreshLayout != null) {
                        fragment.swipeRefreshLayout.setRefreshing(false);
                    }
                    // Refresh badges
                    if (fragment.drawerActivity != null) {
                        fragment.drawerActivity.updateDrawerCounts();
                    }
                } else if (fragment.toolbar != null) {
                    // The error is shown after showLoading, and only mode 0 also stops the swipe
                    // refresh here.
                    fragment.showLoading();
                    fragment.showError(config.message);
                    fragment.swipeRefreshLayout.setRefreshing(false);
                }
                break;
            }
            // Mode 1 matches mode 0, except that the swipe refresh is left alone and drawer counts
            // are not refreshed.
            case 1: {
                if (!config.failed) {
                    ArticleData detail = config.settings;
                    AppServices.getApiService().submitAuthor(detail);
                    fragment.updateUserData(config);
                } else if (fragment.toolbar != null) {
                    fragment.showLoading();
                    fragment.showError(config.message);
                }
                break;
            }
            // Mode 2 only reloads the fragment from the page returned after the shout post.
            case 2: {
                if (!config.failed) {
                    fragment.updateUserData(config);
                } else if (fragment.toolbar != null) {
                    fragment.showLoading();
                    fragment.showError(config.message);
                }
                break;
            }
            default: {
                if (!config.failed) {
                    TaskLauncher apiService = AppServices.getApiService();
                    ArrayList<String> names = new ArrayList<>();
                    ArticleData detail = config.settings;
                    // The list always holds exactly one name, normalized from detail.subtitle.
                    names.add(MessageUtils.normalize(detail.subtitle));
                    // When detail.featured is true, the name is synced directly; otherwise it goes
                    // to the unwatch task.
                    if (detail.featured) {
                        // With featured true, the name goes straight to submitWatch. Otherwise an
                        // unwatch task carries it, with a callback wrapping the same api service.
                        apiService.submitWatch(names);
                    } else if (names.size() >= 1) {
                        // Hand the names to the unwatch task and start it through the auth service
                        UnWatchTaskParam param = new UnWatchTaskParam(names);
                        UnWatchTaskLauncher launcher = new UnWatchTaskLauncher();
                        UnWatchTaskCallback callback = new UnWatchTaskCallback(apiService);
                        // param and callback go on this launch's own launcher, set before start().
                        launcher.param = param;
                        launcher.callback = callback;
                        new ApiAuthService(launcher).execute();
                    }
                    // This runs after either sync path, so the fragment is updated and the watch
                    // fab re-enabled in both cases.
                    fragment.updateUserData(config);
                    // Enable fab
                    if (fragment.fabWatch != null) {
                        fragment.fabWatch.setEnabled(true);
                    }
                    // Refresh badges
                    if (fragment.drawerActivity != null) {
                        fragment.drawerActivity.updateDrawerCounts();
                    }
                } else if (fragment.toolbar != null) {
                    fragment.showLoading();
                    fragment.showError(config.message);
                }
            }
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        // Every mode returns runRequest's CookieStoreConfig from doInBackground, so this cast
        // matches what the background step produced.
        handleResult((CookieStoreConfig) obj);
    }

    /**
     * Both fragment and fragment.drawerActivity must be non-null, since the application context is
     * read here; otherwise a NullPointerException is thrown. All four branches do identical work.
     */
    public UserPageTask(UserPageFragment fragment, int i) {
        super();
        mode = i;
        switch (mode) {
            case 0:
                this.fragment = new WeakReference<>(fragment).get();
                this.context = this.fragment.drawerActivity.getApplicationContext();
                break;
            case 1:
                this.fragment = new WeakReference<>(fragment).get();
                this.context = this.fragment.drawerActivity.getApplicationContext();
                break;
            case 2:
                this.fragment = new WeakReference<>(fragment).get();
                this.context = this.fragment.drawerActivity.getApplicationContext();
                break;
            default:
                this.fragment = new WeakReference<>(fragment).get();
                this.context = this.fragment.drawerActivity.getApplicationContext();
                break;
        }
    }

    /**
     * Each element passed to execute must be a String, or Arrays.copyOf into String[] throws
     * ArrayStoreException. After that, every mode takes the same path into runRequest.
     */
    @Override
    public final Object doInBackground(Object[] objArr) {
        // The raw execute(...) calls hand over an Object[]; copied into a String[] for the casts.
        objArr = java.util.Arrays.copyOf(objArr, objArr.length, String[].class);
        Object result;
        switch (mode) {
            case 0: {
                result = this.runRequest((String[]) objArr);
                break;
            }
            case 1: {
                result = this.runRequest((String[]) objArr);
                break;
            }
            case 2: {
                result = this.runRequest((String[]) objArr);
                break;
            }
            default: {
                result = this.runRequest((String[]) objArr);
            }
        }
        return result;
    }
}
