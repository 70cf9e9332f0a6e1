/*
 * Loads a watchers list off the UI thread and shows it in a WatchersFragment. doInBackground
 * copies the execute parameters into a String array for buildRequest. buildRequest sends one
 * request and wraps the response in a LoadResult, which onPostExecute passes to onWatchersLoaded
 * on the UI thread. mode, fixed at construction, chooses the URL shape and how results reach the
 * adapter: mode 0 appends, and other modes replace the list or show the empty or error state.
 */
package watchers.task;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import androidx.compose.runtime.f1_2;

import java.lang.ref.WeakReference;
import java.util.Arrays;

import loading.LoadResult;

import app.cookies.CookieJarProvider;

import one.furaffnoc.android.activity.drawer.DrawerActivity;
import one.furaffnoc.android.activity.drawer.fragment.watchers.WatchersFragment;

import parsing.ResponseParser;

public class WatchersLoadTask extends AsyncTask {
    public final WatchersFragment fragment;
    public final Context context;

    /**
     * 0 builds the URL from two parameters and appends results; any other value uses one parameter
     * and replaces the list.
     */
    public final int mode;

    public WatchersLoadTask(WatchersFragment fragment, int mode) {
        this.mode = mode;

        switch (mode) {
            case 1:
                // fragment.activity must be non-null when the task is created. The request
                // only uses the application context.
                this.fragment = new WeakReference<>(fragment).get();
                this.context = this.fragment.activity.getApplicationContext();
                break;
            case 0:
            default:
                this.fragment = new WeakReference<>(fragment).get();
                this.context = this.fragment.activity.getApplicationContext();
                break;
        }
    }

    public final LoadResult buildRequest(String... params) {
        ResponseParser parser;
        CookieJarProvider provider;
        String url;
        LoadResult result;

        switch (this.mode) {
            case 0:
                // params[0] and params[1] are joined after a base that ends in a slash, so mode 0
                // needs at least two parameters.
                url =
                        "https://www.dordetor.net/" + params[0] +
                        params[1];

                provider = new CookieJarProvider(this.context, 21, 0);
                provider.requestBuilder().url(url);
                // execute runs here on the background thread, and the provider and parser are both
                // passed to LoadResult.
                parser = new ResponseParser(provider.execute());
                result = new LoadResult(provider, parser);

                break;
            default:
                // This base has no trailing slash, so params[0] supplies the path including its
                // leading slash.
                url = "https://www.dordetor.net" + params[0];

                provider = new CookieJarProvider(this.context, 21, 0);
                provider.requestBuilder().url(url);
                parser = new ResponseParser(provider.execute());
                result = new LoadResult(provider, parser);
        }

        return result;
    }

    /**
     * Runs on the UI thread. All view work is skipped when toolbar is null (the view is gone).
     */
    public void onWatchersLoaded(LoadResult result) {
        switch (this.mode) {
            case 0:
                // A failed page in mode 0 leaves the list as it was and shows no error.
                if (! result.failed) {
                    if (fragment.toolbar != null) {

                        fragment.adapter.items.addAll(result.result.a);
                        fragment.adapter.notifyDataSetChanged();

                        DrawerActivity activity = fragment.activity;
                        if (activity != null) {
                            activity.updateDrawerCounts();
                        }
                    }
                }
                break;
            default:
                if (result.failed) {
                    if (fragment.toolbar != null) {
                        fragment.showErrorSnackbar();
                    }
                } else if (fragment.toolbar != null) {
                    f1_2 watchersList = result.result;
                    // An empty result hides the progress bar and content list and shows
                    // loadingSwipeRefreshLayout alone.
                    if (watchersList.a.size() > 0) {
                        fragment.adapter.items.clear();
                        fragment.adapter.items.addAll(watchersList.a);
                        fragment.adapter.notifyDataSetChanged();

                        fragment.showContent();
                    } else {
                        fragment.progressBar.setVisibility(View.GONE);
                        fragment.contentSwipeRefreshLayout.setVisibility(View.GONE);
                        fragment.loadingSwipeRefreshLayout.setVisibility(View.VISIBLE);
                    }

                    // Runs after both success branches, empty or not, whenever activity is
                    // non-null.
                    DrawerActivity activity = fragment.activity;
                    if (activity != null) {
                        activity.updateDrawerCounts();
                    }
                }
        }
    }

    @Override
    public final Object doInBackground(Object[] params) {
        switch (this.mode) {
            case 0:
                // Arrays.copyOf with String[].class turns the Object[] parameters into a String[];
                // any non-String parameter throws ArrayStoreException.
                return buildRequest(Arrays.copyOf(params, params.length, String[].class));
            default:
                return buildRequest(Arrays.copyOf(params, params.length, String[].class));
        }
    }

    @Override
    public void onPostExecute(Object o) {
        switch (this.mode) {
            case 0:
                // The cast holds because doInBackground returns the LoadResult from buildRequest.
                onWatchersLoaded((LoadResult) o);
                break;
            default:
                onWatchersLoaded((LoadResult) o);
        }
    }
}
