/*
 * Fetches or posts to a journal page off the UI thread, then updates a JournalFragment with the
 * outcome. The constructor fixes kind and captures the fragment and its application context.
 * doInBackground passes the string arguments to request, which builds a CookieJarProvider call for
 * that kind, runs it, and wraps the provider and a JournalPageLoader built on the response in a
 * FetchResult. onPostExecute then hands that result to handleResult on the main thread, where kind
 * again selects the failure and success handling.
 */
package app.journal;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import java.lang.ref.WeakReference;

import okhttp3.FormBody;
import okhttp3.Request;

import app.cookies.CookieJarProvider;
import app.journal2.JournalPageLoader;
import result.FetchResult;
import one.furaffnoc.android.activity.drawer.fragment.journal.JournalFragment;

/**
 * Runs a journal request in the background and hands the result to the {@link JournalFragment};
 * {@code kind} selects which request is built and how the result is shown.
 */
public final class JournalRequestTask extends AsyncTask {

    /**
     * Set once at construction; request and handleResult both switch on it, so any value other
     * than 0, 1 or 2 takes the default branch in both.
     */
    public final int kind;
    public final JournalFragment fragment;
    public final Context context;

    public JournalRequestTask(JournalFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = new WeakReference<>(fragment).get();
        // Read from the fragment's activity at construction, so the fragment and its
        // drawerActivity must be non-null when the task is created; every CookieJarProvider built
        // by request receives this context.
        this.context = this.fragment.drawerActivity.getApplicationContext();
    }

    /**
     * args[0] is the target URL for every kind; kind 0 also reads args[1] through args[4] as form
     * fields, so it needs at least five arguments.
     */
    public final FetchResult request(String... args) {
        switch (kind) {
            case 0: { // post a comment reply
                CookieJarProvider okHelper = new CookieJarProvider(context, 4);
                // Redirect following is set for kinds 0 and 1 only; kind 2 and the default branch
                // leave the client configuration untouched.
                okHelper.clientConfig().followSslRedirects(true);

                FormBody.Builder formBody = new FormBody.Builder();
                // Fields map positionally: arguments url, x, y, z, text yield f=x, action=y,
                // replyto=z and reply=text, plus the fixed submit value added below.
                formBody.add("f", args[1]);
                formBody.add("action", args[2]);
                formBody.add("replyto", args[3]);
                formBody.add("reply", args[4]);
                formBody.add("submit", "Post Comment");

                FormBody reqBody = formBody.build();

                Request.Builder request = okHelper.requestBuilder();
                request.url(args[0]);
                request.header("Content-Type", "application/x-www-form-urlencoded");
                request.post(reqBody);

                JournalPageLoader jl = new JournalPageLoader(okHelper.execute());
                return new FetchResult(okHelper, jl);
            }
            case 1: {
                CookieJarProvider okHelper = new CookieJarProvider(context, 4);
                okHelper.clientConfig().followSslRedirects(true);

                Request.Builder request = okHelper.requestBuilder();
                request.url(args[0]);
                request.get();

                JournalPageLoader jl = new JournalPageLoader(okHelper.execute());
                return new FetchResult(okHelper, jl);
            }
            case 2: {
                String url = args[0];
                CookieJarProvider okHelper = new CookieJarProvider(context, 3); // type 3, unlike the other kinds
                // Only the URL is placed on the builder here before execution; no method call is
                // made on it, unlike kinds 0 and 1.
                okHelper.requestBuilder().url(url);
                JournalPageLoader jl = new JournalPageLoader(okHelper.execute());
                return new FetchResult(okHelper, jl);
            }

            default: {
                String url = args[0];
                CookieJarProvider okHelper = new CookieJarProvider(context, 4);
                okHelper.requestBuilder().url(url);
                JournalPageLoader jl = new JournalPageLoader(okHelper.execute());
                return new FetchResult(okHelper, jl);
            }
        }
    }

    @Override
    public final Object doInBackground(Object[] params) {
        // Runs on a worker thread; the params array is cast to String[] and passed to request as
        // its variadic arguments.
        return request((String[]) params);
    }

    @Override
    public final void onPostExecute(Object result) {
        // Runs on the main thread, which is where handleResult touches the fragment's views.
        handleResult((FetchResult) result);
    }

    public final void handleResult(FetchResult journal) {
        switch (kind) {
            case 0: {
                if (journal.failed) {
                    // On failure the views change only while the fragment still has a toolbar: the
                    // progress bar is shown, the refresh layout hidden and the undo snackbar
                    // displayed, and in every case onJournalLoaded is skipped.
                    if (!(fragment.toolbar == null)) {
                        fragment.progressBar.setVisibility(View.VISIBLE);
                        fragment.refreshLayout.setVisibility(View.GONE);
                        fragment.showUndoSnackbar();
                    }
                    return;
                }
                fragment.onJournalLoaded(journal);
                break;
            }

            case 1: {
                if (journal.failed) {
                    if (!(fragment.toolbar == null)) {
                        fragment.progressBar.setVisibility(View.VISIBLE);
                        fragment.refreshLayout.setVisibility(View.GONE);
                        fragment.showUndoSnackbar();
                    }
                    return;
                }
                fragment.onJournalLoaded(journal);
                break;
            }


            case 2: {
                if (journal.failed) {
                    if (!(fragment.toolbar == null)) {
                        if (!(fragment.toolbar == null)) {
                            fragment.progressBar.setVisibility(View.VISIBLE);
                            fragment.refreshLayout.setVisibility(View.GONE);
                        }
                        fragment.showUndoSnackbar();
                        // Only kind 2 stops the refresh indicator on failure, matching its success
                        // path below.
                        fragment.refreshLayout.setRefreshing(false);
                    }
                    return;
                }
                fragment.onJournalLoaded(journal);
                // Kind 2 alone ends the refresh indicator and updates the drawer counts after
                // loading; both calls are skipped when the layout or the activity is null.
                if (!(fragment.refreshLayout == null)) {
                    fragment.refreshLayout.setRefreshing(false);
                }
                if (!(fragment.drawerActivity == null)) {
                    fragment.drawerActivity.updateDrawerCounts();
                }
                break;
            }

            default: {
                // Same failure and success handling as kinds 0 and 1.
                if (journal.failed) {
                    if (!(fragment.toolbar == null)) {
                        fragment.progressBar.setVisibility(View.VISIBLE);
                        fragment.refreshLayout.setVisibility(View.GONE);
                        fragment.showUndoSnackbar();
                    }
                    return;
                }
                fragment.onJournalLoaded(journal);
                break;
            }
        }
    }
}
