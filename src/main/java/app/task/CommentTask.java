/*
 * Posts a comment form or reloads a page on a worker thread and passes the parsed response back to
 * a ViewFragment. The constructor fixes type and captures the fragment along with the application
 * context of its drawer activity. doInBackground delegates to postRequest, and onPostExecute hands
 * the result to handleResult on the main thread.
 */
package app.task;

import android.content.Context;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;

import okhttp3.FormBody;

import app.cookies.CookieJarProvider;

import dordetor.parser.SubmissionParser;

import result.TaskResult;

import one.furaffnoc.android.activity.drawer.fragment.view.ViewFragment;

public final class CommentTask extends AsyncTask<String, Void, TaskResult> {

    public final ViewFragment fragment;
    public final Context context;
    // 0 posts a comment, any other value reloads the page
    public final int type;

    /**
     * The fragment's drawerActivity must be non-null here, because the context is read from it at
     * construction. Both branches store the same fields; type 0 is simply written out explicitly.
     */
    public CommentTask(ViewFragment fragment, int type) {
        switch (type) {
            case 0 -> {
                this.type = 0;
                this.fragment = new WeakReference<>(fragment).get();
                this.context = this.fragment.drawerActivity.getApplicationContext();
            }
            default -> {
                this.type = type;
                this.fragment = new WeakReference<>(fragment).get();
                this.context = this.fragment.drawerActivity.getApplicationContext();
            }
        }
    }

    @Override
    public final TaskResult doInBackground(String... strings) { return this.postRequest(strings); }

    /**
     * Type 0 needs five strings: the URL, then the f, action, replyto and reply form values in
     * that order, and fewer throws ArrayIndexOutOfBoundsException. Other types read only
     * strings[0] and send a GET. Both follow redirects and parse the final page into a TaskResult.
     */
    public final TaskResult postRequest(String... strings) {
        switch (type) {
            case 0 -> {
                var client = new CookieJarProvider(this.context, 18);
                client.clientConfig().followRedirects(true);
                var formBuilder = new FormBody.Builder();
                formBuilder.add("f", strings[1]);
                formBuilder.add("action", strings[2]);
                formBuilder.add("replyto", strings[3]);
                formBuilder.add("reply", strings[4]);
                formBuilder.add("submit", "Post Comment");
                var formBody = formBuilder.build();
                var requestBuilder = client.requestBuilder();
                requestBuilder.url(strings[0]);
                requestBuilder.header("Content-Type", "application/x-www-form-urlencoded");
                requestBuilder.post(formBody);
                var viewParser = new SubmissionParser(client.execute());
                return new TaskResult(client, viewParser);
            }
            default -> {
                var client = new CookieJarProvider(this.context, 18);
                client.clientConfig().followRedirects(true);
                var requestBuilder = client.requestBuilder();
                requestBuilder.url(strings[0]);
                requestBuilder.get();
                var viewParser = new SubmissionParser(client.execute());
                return new TaskResult(client, viewParser);
            }
        }
    }

    /**
     * The two branches are identical, so type changes only the request that was sent, not how its
     * result is shown.
     */
    public final void handleResult(TaskResult responseMap) {
        switch (type) {
            case 0 -> {
                if (responseMap.failed) {
                    // On failure the view is touched only while the toolbar is non-null. The
                    // success path calls applyResponse without this check.
                    if (this.fragment.toolbar != null) {
                        this.fragment.showLoading();
                        this.fragment.showError(responseMap.message);
                    }
                } else {
                    this.fragment.applyResponse(responseMap);
                }
            }
            default -> {
                if (responseMap.failed) {
                    if (this.fragment.toolbar != null) {
                        this.fragment.showLoading();
                        this.fragment.showError(responseMap.message);
                    }
                } else {
                    this.fragment.applyResponse(responseMap);
                }
            }
        }
    }

    @Override
    public final void onPostExecute(TaskResult responseMap) {
        this.handleResult(responseMap);
    }
}
