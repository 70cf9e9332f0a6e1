/*
 * Loads a page of favorites HTML on a background thread and applies the parsed result to a
 * favorites fragment on the main thread. doInBackground turns its arguments into strings and
 * passes them to fetchPage. fetchPage builds and executes a request through a CookieJarProvider
 * and wraps the response in an HtmlParser inside a ConfigHolder. onPostExecute hands that holder
 * to applyResult. The mode fixed at construction picks both the URL form and how results are
 * applied: mode 0 appends items to the list, and any other mode replaces the list.
 */
package app.favorites;

import android.content.Context;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.Request;

import one.furaffnoc.android.activity.drawer.DrawerActivity;
import one.furaffnoc.android.activity.drawer.fragment.favorites.FavoritesFragment;

import app.cookies.CookieJarProvider;
import config.ConfigHolder;
import data.PageData;
import parsing.HtmlParser;

public class FavoritesLoadTask extends AsyncTask {

    /**
     * Zero selects the root-relative URL and append handling; every other value selects the
     * favorites-path URL and replace handling.
     */
    public final int mode;
    public final FavoritesFragment fragment;
    public final Context appContext;

    /**
     * The fragment and its drawerActivity must be non-null here, because the application context
     * is read from them at once and otherwise a NullPointerException is thrown.
     */
    public FavoritesLoadTask(FavoritesFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = (FavoritesFragment) new WeakReference<>(fragment).get();
        appContext = this.fragment.drawerActivity.getApplicationContext();
    }

    /**
     * Runs on the background thread. params[0] is appended to a fixed base URL, so an empty array
     * throws ArrayIndexOutOfBoundsException. Each call creates its own CookieJarProvider with the
     * application context and returns it with the parser of the executed response.
     */
    public final ConfigHolder fetchPage(String... params) {
       switch (mode) {
            case 0: {
                String url = "https://www.dordetor.net" + params[0];
                CookieJarProvider cookieJarProvider = new CookieJarProvider(appContext, 1, 0);
                Request.Builder request = cookieJarProvider.requestBuilder();
                request.url(url);
                request.get();
                HtmlParser parser = new HtmlParser(cookieJarProvider.execute());
                return new ConfigHolder(cookieJarProvider, parser);
            }
            default: {
                // The base here ends with a slash, so params[0] should not start with one; for
                // example, the argument "abc" yields the favorites path followed by abc.
                String url = "https://www.dordetor.net/favorites/" + params[0];
                CookieJarProvider cookieJarProvider2 = new CookieJarProvider(appContext, 1, 0);
                Request.Builder request2 = cookieJarProvider2.requestBuilder();
                request2.url(url);
                HtmlParser userPageIndex = new HtmlParser(cookieJarProvider2.execute());
                return new ConfigHolder(cookieJarProvider2, userPageIndex);
            }
       }
    }

    /**
     * Runs on the main thread after the fetch. Nothing on the fragment is touched while its
     * toolbar is null. Each successful branch stores the page's nextPage in the fragment state and
     * asks the drawer activity, if present, to refresh its counts.
     */
    public void applyResult(ConfigHolder result) {
        PageData pageData;
        switch (mode) {
            case 0:
                // In mode 0 a failed load is ignored silently, and the existing list stays as it
                // was.
                if (!result.failed) {
                    if (this.fragment.toolbar != null) {
                        ArrayList items = this.fragment.adapter.items;
                        pageData = result.config;
                        // Appends rather than replaces, so the items of each later page follow the
                        // earlier ones.
                        items.addAll((ArrayList) pageData.items);
                        this.fragment.adapter.notifyDataSetChanged();
                        this.fragment.state.nextPage = (String) pageData.nextPage;

                        DrawerActivity activity = this.fragment.drawerActivity;
                        if (activity != null) {
                            activity.updateDrawerCounts();
                        }
                    }
                }
                break;
            default:
                // Unlike mode 0, a failure here shows a snackbar, though still only while the
                // toolbar exists.
                if (result.failed) {
                    if (this.fragment.toolbar != null) {
                        this.fragment.showSnackbar();
                    }
                } else if (this.fragment.toolbar != null) {
                    pageData = result.config;
                    // A non-empty page replaces the whole adapter list. An empty one hides the
                    // progress bar and the list and shows the empty-state layout instead (8 is
                    // View.GONE and 0 is View.VISIBLE).
                    if (((ArrayList)pageData.items).size() > 0) {
                        ArrayList items = (ArrayList)pageData.items;
                        // The list is cleared before adding so that a reload does not duplicate
                        // earlier entries.
                        this.fragment.adapter.items.clear();
                        this.fragment.adapter.items.addAll(items);
                        this.fragment.adapter.notifyDataSetChanged();
                        this.fragment.showContent();
                    } else {
                        this.fragment.progressBar.setVisibility(8);
                        this.fragment.refreshLayout.setVisibility(8);
                        this.fragment.emptyRefreshLayout.setVisibility(0);
                    }

                    this.fragment.state.nextPage = (String) pageData.nextPage;

                    DrawerActivity activity = this.fragment.drawerActivity;
                    if (activity != null) {
                        activity.updateDrawerCounts();
                    }
                }
                break;
        }
    }

    @Override
    public final Object doInBackground(Object[] objects) {
        switch (mode) {
            case 0:
                return this.fetchPage(Arrays.copyOf(objects, objects.length, String[].class));
            default:
                return this.fetchPage(Arrays.copyOf(objects, objects.length, String[].class));
        }
    }

    @Override
    public void onPostExecute(Object object) {
        switch (mode) {
            case 0:
                applyResult((ConfigHolder)object);
                break;
            default:
                applyResult((ConfigHolder)object);
                break;
        }
    }
}
