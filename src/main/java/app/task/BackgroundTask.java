/*
 * Runs one of five network jobs on a worker thread and delivers the parsed outcome to the screen
 * object held in obj, with the job chosen by the type each constructor fixes. doInBackground opens
 * a CookieJarProvider session, sends the request, and wraps the scraped page in a result object.
 * onPostExecute casts that object back by the same type and updates the UI. Types 0 and 1 go
 * through request and handleResult, while the login, avatar and start-up session check are handled
 * inline. When the start-up check throws, the task cancels itself, and onCancelled replaces
 * onPostExecute.
 */
package app.task;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;

import analytics.AnalyticsLogger;

import listeners.ActionListener;
import listeners.ScreenHost;


import app.cookies.CookieJarProvider;

import core.AppServices;

import app.dialog.MultiActionClickListener;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.form.FormData;
import app.form.FormMessage;

import network.ClientRequest;

import interceptor.ResponseInterceptor;

import switching.ActivityContext;

import dordetor.parser.SubmissionParser;

import app.prefs.AppPreferences;

import result.TaskResult;

import scraper.pages.AvatarScraper;
import scraper.pages.LoginStatusScraper;

import app.settings.ChannelItem;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import one.furaffnoc.android.activity.drawer.DrawerActivity;
import one.furaffnoc.android.activity.drawer.fragment.view.ViewFragment;
import one.furaffnoc.android.activity.login.LoginActivity;
import one.furaffnoc.android.activity.start.StartActivity;
import one.furaffnoc.android.common.services.Logger;

/**
 * Raw AsyncTask, so arguments and results travel as Object and each callback casts them back
 * according to type.
 */
public final class BackgroundTask
extends AsyncTask {
    /**
     * Handed to every CookieJarProvider session; it is an application context, never the screen
     * itself.
     */
    public final Context context;
    /**
     * Its concrete class depends on type. For types 0 and 1, handleResult casts it to
     * ViewFragment, so the listener or host passed to those constructors must be one.
     */
    public final Object obj;
    // 0 and 1 load a page, 2 logs in, 3 fetches the avatar, 4 checks the session on start
    public final int type;

    /**
     * Fetches the URL in array[0] with a GET and parses the page. Type 0 builds its session with
     * code 19 and every other type with 18; the branches are otherwise identical. Only types 0 and
     * 1 reach this method, through doInBackground.
     */
    public final TaskResult request(final String... array) {
        switch (this.type) {
            case 0: {
                final String s = array[0];
                final CookieJarProvider cookieJarProvider = new CookieJarProvider(this.context, 19);
                // The builder is changed in place, so the URL has to be set before execute sends
                // the request.
                cookieJarProvider.requestBuilder().url(s);
                final SubmissionParser submissionParser = new SubmissionParser(cookieJarProvider.execute());
                return new TaskResult(cookieJarProvider, submissionParser);
            }
            default: {
                final String s_2 = array[0];
                final CookieJarProvider cookieJarProvider_2 = new CookieJarProvider(this.context, 18);
                cookieJarProvider_2.requestBuilder().url(s_2);
                final SubmissionParser submissionParser_2 = new SubmissionParser(cookieJarProvider_2.execute());
                return new TaskResult(cookieJarProvider_2, submissionParser_2);
            }
        }
    }

    /**
     * Runs on the main thread from onPostExecute. A failed result is shown only while the
     * fragment's toolbar is non-null. A successful one is reported to the api service and then
     * handed to the fragment.
     */
    public final void handleResult(final TaskResult result) {
        switch (this.type) {
            case 0: {
                if (result.failed) {
                    final ViewFragment fragment = (ViewFragment) this.obj;
                    if (fragment.toolbar != null) {
                        fragment.showLoading();
                        fragment.showError(result.message);
                        final SwipeRefreshLayout layout = fragment.swipeRefresh;
                        layout.setRefreshing(false);
                    }
                } else {
                    AppServices.apiService.submitView(result.report);
                    final ViewFragment fragment = (ViewFragment) this.obj;
                    fragment.applyResponse(result);
                    // Only type 0 also stops the refresh spinner and updates the drawer counts.
                    // The type 1 branch below just applies the result.
                    final SwipeRefreshLayout layout = fragment.swipeRefresh;
                    if (layout != null) {
                        layout.setRefreshing(false);
                    }
                    final DrawerActivity drawerActivity = fragment.drawerActivity;
                    if (drawerActivity != null) {
                        drawerActivity.updateDrawerCounts();
                    }
                }
                return;
            }
            default: {
                if (result.failed) {
                    final ViewFragment fragment = (ViewFragment) this.obj;
                    if (fragment.toolbar != null) {
                        fragment.showLoading();
                        fragment.showError(result.message);
                    }
                } else {
                    AppServices.apiService.submitView(result.report);
                    ((ViewFragment) this.obj).applyResponse(result);
                }
            }
        }
    }

    /**
     * Runs off the main thread, so it only builds requests and parses responses; every UI step
     * waits for onPostExecute or onCancelled.
     */
    @Override
    public final Object doInBackground(final Object[] array) {
        switch (this.type) {
            case 2: {
                // Copying into String[] throws ArrayStoreException if any argument is not a
                // String. Login needs three arguments in order: values[0] is sent as name,
                // values[1] as pass and values[2] as captcha; fewer than three throws
                // ArrayIndexOutOfBoundsException.
                final String[] values = java.util.Arrays.copyOf(array, array.length, String[].class);
                final String userInput = values[0];
                final String submissionNumber = values[1];
                final String userName = values[2];
                // Uses the three-argument session form; its client and request builders are
                // adjusted before execute sends anything.
                final ClientRequest session = new CookieJarProvider(this.context, 22, 0);
                final OkHttpClient.Builder okHttpClient = session.clientConfig();
                // With redirects followed, execute returns the final page after the login post,
                // and that page is what the scraper reads.
                okHttpClient.followRedirects(true);
                okHttpClient.followSslRedirects(true);
                okHttpClient.addNetworkInterceptor(new ResponseInterceptor(11));
                final FormBody.Builder requestBody = new FormBody.Builder();
                requestBody.add("action", "login");
                requestBody.add("name", userInput);
                requestBody.add("pass", submissionNumber);
                requestBody.add("g-recaptcha-response", "");
                requestBody.add("use_old_captcha", "1");
                requestBody.add("captcha", userName);
                requestBody.add("login", "Login+to%C2%A0DordeTor");
                final FormBody formBody = requestBody.build();
                final Request.Builder okRequest = session.requestBuilder();
                okRequest.url("https://www.dordetor.net/login/");
                okRequest.header("Content-Type", "application/x-www-form-urlencoded");
                okRequest.header("referer", "https://www.dordetor.net/login/");
                okRequest.post(formBody);
                // The scraped fields are copied into FormData members whose names do not match
                // their content: hidden holds the logged-in flag, body the username, category the
                // profile URL, and title the error text.
                final LoginStatusScraper submission = new LoginStatusScraper(session.execute());
                final FormData loginParser = new FormData(session, submission);
                loginParser.hidden = submission.loggedIn;
                loginParser.body = submission.username;
                loginParser.category = submission.profileUrl;
                loginParser.title = submission.errorMessage;
                return loginParser;
            }
            case 3: {
                // Only the first argument is used, as the page URL to scrape the avatar from.
                final String avatarUrl = (java.util.Arrays.copyOf(array, array.length, String[].class))[0];
                final ClientRequest session = new CookieJarProvider(this.context, 23, 0);
                session.requestBuilder().url(avatarUrl);
                final AvatarScraper userInfo = new AvatarScraper(session.execute());
                final FormMessage responseParser = new FormMessage(session, userInfo);
                // Only the scraped avatar URL is carried forward; onPostExecute skips saving it
                // when it is null.
                responseParser.text = userInfo.avatarUrl;
                return responseParser;
            }
            // Start-up check: loads the site root with this session and scrapes whether it is
            // logged in.
            case 4: {
                final ClientRequest session = new CookieJarProvider(this.context, 24, 0);
                session.requestBuilder().url("https://www.dordetor.net");
                ChannelItem loginParser = null;
                try {
                    final LoginStatusScraper statusChecker = new LoginStatusScraper(session.execute());
                    loginParser = new ChannelItem(session, statusChecker);
                    // Mapping here: enabled holds the logged-in flag, key the username, and label
                    // the profile URL.
                    loginParser.enabled = statusChecker.loggedIn;
                    loginParser.key = statusChecker.username;
                    loginParser.label = statusChecker.profileUrl;
                    return loginParser;
                } catch (Exception ex) {
                    // Cancelling makes AsyncTask call onCancelled instead of onPostExecute, so the
                    // null returned below is never read and the start screen shows its blocking
                    // dialog.
                    Logger.logException(ex);
                    this.cancel(true);
                    return loginParser;
                }
            }
            case 0: {
                return request(java.util.Arrays.copyOf(array, array.length, String[].class));
            }
            // Type 1 lands here, along with any value outside 0 to 4.
            default: {
                return request(java.util.Arrays.copyOf(array, array.length, String[].class));
            }
        }
    }

    /**
     * Only type 4 reacts, with a non-cancelable alert on the start screen. The dialog is skipped
     * if the activity is already finishing, so no window is attached to an activity being torn
     * down.
     */
    @Override
    public final void onCancelled() {
        switch (this.type) {
            case 4: {
                super.onCancelled();
                final StartActivity startActivity = (StartActivity) this.obj;
                final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(startActivity);
                dialogBuilder.setMessage(startActivity.getString(2131951755));
                dialogBuilder.setCancelable(false);
                final Dialog dialog = dialogBuilder.create();
                if (!startActivity.isFinishing()) {
                    dialog.show();
                }
                break;
            }
            default: {
                super.onCancelled();
            }
        }
    }

    /**
     * Runs on the main thread; o is always the result type built by the matching doInBackground
     * branch.
     */
    @Override
    public final void onPostExecute(final Object o) {
        switch (this.type) {
            case 2: {
                final FormData result = (FormData) o;
                // A request marked failed leaves the login screen unchanged. The branches below
                // only separate a completed request that did log in from one that did not.
                if (!result.failed) {
                    final LoginActivity activity = (LoginActivity) this.obj;
                    // hidden is the logged-in flag. When it is false, the loading bar goes GONE
                    // (8), the button returns to VISIBLE (0) and the scraped error text is
                    // displayed.
                    if (!result.hidden) {
                        activity.loadingBar.setVisibility(8);
                        activity.loginButton.setVisibility(0);
                        activity.statusText.setText(result.title);
                        activity.statusText.setVisibility(0);
                    } else {
                        // The username is passed to setSortOrder and the profile URL to
                        // setStartPage, the same pair the start-up check stores.
                        activity.prefsService.sessionStore.setSortOrder(result.body);
                        activity.prefsService.sessionStore.setStartPage(result.category);
                        AppServices.analiticService.logEvent("login", new HashMap<>());
                        final Intent intent = new Intent(activity, DrawerActivity.class);
                        // A non-empty path extra from the intent that opened this screen is
                        // forwarded to the drawer; a null or empty one is dropped.
                        final String stringExtra = activity.getIntent().getStringExtra("path");
                        if (stringExtra != null && !stringExtra.isEmpty()) {
                            intent.putExtra("path", stringExtra);
                        }
                        activity.startActivity(intent);
                        activity.finish();
                    }
                }
                return;
            }
            case 4: {
                final ChannelItem item = (ChannelItem) o;
                StartActivity activity;
                // Reached when the check completed without throwing but is flagged failed. The
                // snackbar stays until dismissed (-2 is LENGTH_INDEFINITE), and
                // MultiActionClickListener handles its action.
                if (item.failed) {
                    activity = (StartActivity) this.obj;
                    final Snackbar snackbar = Snackbar.make(activity.progressBar, activity.getApplicationContext().getResources().getString(2131951878), -2);
                    snackbar.setAction(activity.getApplicationContext().getResources().getString(2131951876), new MultiActionClickListener(activity));
                    kotlinx.coroutines.flow.internal.b_2.a(activity, snackbar);
                    snackbar.show();
                    return;
                }
                activity = (StartActivity) this.obj;
                final AppPreferences prefs = activity.prefsService.sessionStore;
                // The username and profile URL are saved before branching on the logged-in flag,
                // so both paths store them.
                prefs.setSortOrder(item.key);
                prefs.setStartPage(item.label);
                final String stringExtra = activity.getIntent().getStringExtra("path");
                final Intent intent;
                // Not logged in: LoginActivity is started from the switch-activity service's
                // current activity, unless that activity already is a LoginActivity.
                if (!item.enabled) {
                    final ActivityContext i = AppServices.switchActivityService;
                    if (!((AppCompatActivity) i.activity instanceof LoginActivity)) {
                        // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TOP
                        intent = new Intent(AppServices.applicationContext, LoginActivity.class).addFlags(335544320);
                        if (stringExtra != null && !stringExtra.isEmpty()) {
                            intent.putExtra("path", stringExtra);
                        }
                        // If the activity cannot be resolved, the exception is logged and a toast
                        // is shown instead of crashing.
                        try {
                            ((Context) i.context).startActivity(intent);
                            ((AppCompatActivity) i.activity).finish();
                        } catch (ActivityNotFoundException ex2) {
                            Logger.logException(ex2);
                            final Context context = (Context) i.context;
                            Toast.makeText(context, context.getString(2131951878), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // Logged in: an analytics event is logged and the drawer is opened the same
                    // way, forwarding the path extra.
                    AnalyticsLogger.logEvent(AppServices.analiticService, "login");
                    final ActivityContext i = AppServices.switchActivityService;
                    // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TOP
                    final Intent intent2 = new Intent(AppServices.applicationContext, DrawerActivity.class).addFlags(335544320);
                    if (stringExtra != null && !stringExtra.isEmpty()) {
                        intent2.putExtra("path", stringExtra);
                    }
                    try {
                        ((Context) i.context).startActivity(intent2);
                        ((AppCompatActivity) i.activity).finish();
                    } catch (ActivityNotFoundException ex2) {
                        Logger.logException(ex2);
                        final Context context = (Context) i.context;
                        Toast.makeText(context, context.getString(2131951878), Toast.LENGTH_SHORT).show();
                    }
                }
                // Every path that reaches here finishes the start screen, whichever activity the
                // service launched from.
                activity.finish();
                break;
            }
            case 3: {
                final FormMessage responseParser = (FormMessage) o;
                // The avatar result is ignored when obj is null or the request failed. Only a
                // non-null URL is saved and then loaded.
                if (this.obj != null) {
                    if (!responseParser.failed) {
                        final DrawerActivity activity = (DrawerActivity) this.obj;
                        final String avatarUrl = responseParser.text;
                        if (avatarUrl != null) {
                            final AppPreferences prefs = activity.prefsService.sessionStore;
                            // Synchronizing on the preferences instance serializes this write with
                            // any other code that locks the same object.
                            synchronized (prefs) {
                                prefs.putString(((Context) prefs.context).getString(2131952092), avatarUrl);
                            }
                            activity.loadAvatar();
                        }
                        return;
                    }
                    break;
                } else {
                    break;
                }
            }
            // Types 0 and 1 and any other value share handleResult, which separates type 0 from
            // the rest.
            case 1: {
                handleResult((TaskResult) o);
                return;
            }
            default: {
                handleResult((TaskResult) o);
            }
        }
    }

    public BackgroundTask(final ScreenHost host) {
        this.type = 1;
        this.obj = new WeakReference<>(host).get();
        this.context = AppServices.applicationContext;
    }

    public BackgroundTask(final DrawerActivity activity) {
        this.type = 3;
        this.obj = (DrawerActivity) androidx.compose.ui.tooling.c_2.i(activity);
        // The activity-based constructors take their context from obj; the type 0 and 1
        // constructors use the global application context instead.
        this.context = ((Context) this.obj).getApplicationContext();
    }

    public BackgroundTask(final LoginActivity activity) {
        this.type = 2;
        this.obj = new WeakReference<>(activity).get();
        this.context = ((LoginActivity) this.obj).getApplicationContext();
    }

    public BackgroundTask(final StartActivity activity) {
        this.type = 4;
        this.obj = new WeakReference<>(activity).get();
        this.context = ((StartActivity) this.obj).getApplicationContext();
    }

    public BackgroundTask(final ActionListener listener) {
        this.type = 0;
        this.obj = new WeakReference<>(listener).get();
        this.context = AppServices.applicationContext;
    }
}
