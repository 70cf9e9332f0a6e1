package watchedtask;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import androidx.compose.runtime.f1_2;

import java.lang.ref.WeakReference;

import app.cookies.CookieJarProvider;

import loading.LoadResult;

import one.furaffnoc.android.activity.drawer.DrawerActivity;
import one.furaffnoc.android.activity.drawer.fragment.watched.WatchedFragment;

import parsing.ResponseParser;

/**
 * Loads a page of the users someone watches, off the main thread. Mode 1 takes the list's path
 * (e.g. /watchlist/to/alice/) and replaces the list; mode 0 takes the path and a page number and
 * appends that page, e.g. ("/watchlist/to/alice/", "2") gives /watchlist/to/alice/2.
 */
public class WatchedTask extends AsyncTask {
    public final WatchedFragment fragment;
    public final Context context;
    public final int mode;

    public WatchedTask(WatchedFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = new WeakReference<>(fragment).get();
        this.context = this.fragment.activity.getApplicationContext();
    }

    public final LoadResult buildRequest(Object... params) {
        String url = "https://www.dordetor.net" + params[0];
        if (this.mode == 0) {
            url = url + params[1];
        }
        CookieJarProvider provider = new CookieJarProvider(this.context, 21, 0);
        provider.requestBuilder().url(url).get();
        ResponseParser parser = new ResponseParser(provider.execute());
        return new LoadResult(provider, parser);
    }

    /**
     * Runs on the main thread. All view work is skipped once the view is gone (toolbar null).
     */
    public void onWatchedLoaded(LoadResult result) {
        if (this.fragment.toolbar == null) {
            return;
        }
        if (this.mode == 0) {
            // A failed next page is dropped; the users shown stay as they are.
            if (!result.failed) {
                this.fragment.adapter.items.addAll(result.result.a);
                this.fragment.adapter.notifyDataSetChanged();
            }
        } else if (result.failed) {
            this.fragment.showErrorSnackbar();
            return;
        } else {
            f1_2 users = result.result;
            // An empty list hides the list and shows the empty layout, which can still be pulled
            // to reload.
            if (users.a.size() > 0) {
                this.fragment.adapter.items.clear();
                this.fragment.adapter.items.addAll(users.a);
                this.fragment.adapter.notifyDataSetChanged();
                this.fragment.showContent();
            } else {
                this.fragment.progressBar.setVisibility(View.GONE);
                this.fragment.contentSwipeRefreshLayout.setVisibility(View.GONE);
                this.fragment.loadingSwipeRefreshLayout.setVisibility(View.VISIBLE);
            }
        }
        DrawerActivity activity = this.fragment.activity;
        if (activity != null) {
            activity.updateDrawerCounts();
        }
    }

    @Override
    public final Object doInBackground(Object[] params) {
        return buildRequest(params);
    }

    @Override
    public void onPostExecute(Object o) {
        onWatchedLoaded((LoadResult) o);
    }
}
