package journals;

import android.content.Context;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;

import app.cookies.CookieJarProvider;

import one.furaffnoc.android.activity.drawer.DrawerActivity;
import one.furaffnoc.android.activity.drawer.fragment.journals.JournalsFragment;

/**
 * Loads a user's journals page off the main thread; the only parameter is the page's link
 * (absolute, as the user page and deep links give it). Mode 1 is the first load, which shows the
 * snackbar on failure; mode 0 (retry and pull to refresh) also stops the refresh indicators.
 */
public class JournalsTask extends AsyncTask {
    public final int mode;
    public final JournalsFragment fragment;
    public final Context context;

    public JournalsTask(JournalsFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = new WeakReference<>(fragment).get();
        this.context = this.fragment.activity.getApplicationContext();
    }

    @Override
    public final Object doInBackground(Object[] params) {
        String link = (String) params[0];
        // A link without the host (e.g. /journals/alice/) is taken as a path on the site.
        if (link.startsWith("/")) {
            link = "https://www.dordetor.net" + link;
        }
        CookieJarProvider provider = new CookieJarProvider(this.context, 5, 0);
        provider.requestBuilder().url(link).get();
        JournalsParser parser = new JournalsParser(provider.execute());
        return new JournalsResult(provider, parser);
    }

    @Override
    public void onPostExecute(Object object) {
        JournalsResult result = (JournalsResult) object;
        // Nothing is shown once the view is gone (toolbar null).
        if (this.fragment.toolbar == null) {
            return;
        }
        if (this.mode == 0) {
            this.fragment.refreshLayout.setRefreshing(false);
            this.fragment.emptyRefreshLayout.setRefreshing(false);
        }
        // A failure keeps what is shown and offers a retry, as the other lists do.
        if (result.failed) {
            this.fragment.showSnackbar();
            return;
        }
        this.fragment.journalsData.journals = result.journals;
        this.fragment.showJournals();
        DrawerActivity activity = this.fragment.activity;
        if (activity != null) {
            activity.updateDrawerCounts();
        }
    }
}
