package gallerytask;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

import app.cookies.CookieJarProvider;
import app.model.legacy.ParcelableStringDoubleRecord;

import crashlytics.nativesession.GalleryResult;

import gallery.GalleryParser;

import one.furaffnoc.android.activity.drawer.DrawerActivity;
import one.furaffnoc.android.activity.drawer.fragment.gallery.GalleryFragment;

import state.StateAdapter;

/**
 * Loads a page of a user's gallery off the main thread. Mode 1 loads the first page and replaces
 * the list; mode 0 loads the page numbered by the second parameter and appends it.
 */
public class GalleryTask extends AsyncTask {
    public final int mode;
    public final GalleryFragment fragment;
    public final Context context;

    public GalleryTask(GalleryFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = new WeakReference<>(fragment).get();
        // The fragment must be attached when the task is made; the request only keeps the
        // application context.
        this.context = this.fragment.drawerActivity.getApplicationContext();
    }

    /**
     * params[0] is the user's name as the site writes it in links (lower case); mode 0 also
     * takes the page number in params[1], e.g. ("alice", "3") gives /gallery/alice/3/.
     */
    public final StateAdapter fetchPage(String... params) {
        String url;
        switch (this.mode) {
            case 0:
                url = "https://www.dordetor.net/gallery/" + params[0] + "/" + params[1] + "/";
                break;
            default:
                url = "https://www.dordetor.net/gallery/" + params[0] + "/";
        }
        CookieJarProvider provider = new CookieJarProvider(this.context, 1, 0);
        provider.requestBuilder().url(url).get();
        GalleryParser parser = new GalleryParser(provider.execute());
        return new StateAdapter(provider, parser);
    }

    /**
     * Runs on the main thread. Nothing is shown once the fragment's view is gone (toolbar null).
     */
    public void applyResult(StateAdapter result) {
        switch (this.mode) {
            case 0:
                // A failed next page is dropped; the items shown stay as they are.
                if (!result.failed && this.fragment.toolbar != null) {
                    // As in browse: when new submissions came in meanwhile, the next page starts
                    // with some shown already; only those older than the last one shown are added.
                    GalleryResult shown = this.fragment.state.source;
                    ArrayList toAdd = new ArrayList();
                    for (Object each : result.state.a) {
                        ParcelableStringDoubleRecord item = (ParcelableStringDoubleRecord) each;
                        if (shown == null || shown.tryAdd(item.fieldFive)) {
                            toAdd.add(item);
                            if (shown != null) {
                                shown.save();
                            }
                        }
                    }
                    this.fragment.adapter.items.addAll(toAdd);
                    this.fragment.adapter.notifyDataSetChanged();
                    DrawerActivity activity = this.fragment.drawerActivity;
                    if (activity != null) {
                        activity.updateDrawerCounts();
                    }
                }
                break;
            default:
                if (result.failed) {
                    if (this.fragment.toolbar != null) {
                        this.fragment.showSnackbar();
                    }
                } else if (this.fragment.toolbar != null) {
                    ArrayList items = result.state.a;
                    // An empty gallery hides the list and shows the empty layout, which can
                    // still be pulled to reload.
                    if (items.size() > 0) {
                        this.fragment.setImages(items);
                        this.fragment.showContent();
                    } else {
                        this.fragment.progressBar.setVisibility(View.GONE);
                        this.fragment.refreshLayout.setVisibility(View.GONE);
                        this.fragment.emptyRefreshLayout.setVisibility(View.VISIBLE);
                    }
                    DrawerActivity activity = this.fragment.drawerActivity;
                    if (activity != null) {
                        activity.updateDrawerCounts();
                    }
                }
        }
    }

    @Override
    public final Object doInBackground(Object[] params) {
        // execute() on this raw task hands over an Object[], so the strings are copied into a
        // String[] rather than cast.
        return fetchPage(Arrays.copyOf(params, params.length, String[].class));
    }

    @Override
    public void onPostExecute(Object result) {
        applyResult((StateAdapter) result);
    }
}
