/*
 * Handles a pull-to-refresh reload of the popular list in PopularFragment. Like
 * PopularListCallback, it replaces the items on a non-empty body or shows the empty state. It also
 * stops both refresh layouts, and on failure it shows an error snackbar instead of retrying. Every
 * step that touches the fragment waits on a non-null toolbar, so a reply arriving without one
 * changes nothing.
 */
package one.furaffnoc.android.utils.api.task.popular;

import receivers.PopularCallbacks;

import core.AppServices;

import java.util.ArrayList;

import one.furaffnoc.android.activity.drawer.DrawerActivity;
import one.furaffnoc.android.activity.drawer.fragment.popular.PopularFragment;
import one.furaffnoc.android.common.services.SharedPreferencesServices;
import one.furaffnoc.android.utils.api.models.ContentPopularModel;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import checks.Preconditions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PopularRefreshCallback implements Callback {
    /**
     * Declared as PopularCallbacks and cast to PopularFragment at each use. Only a PopularFragment
     * can be passed in.
     */
    public final PopularCallbacks fragment;

    public PopularRefreshCallback(PopularFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        Preconditions.checkNotNull(call, "call");
        Preconditions.checkNotNull(t, "t");
        PopularFragment frag = (PopularFragment) this.fragment;
        // A network failure only shows the snackbar and stops both refresh layouts. The current
        // items stay and no retry is made.
        if (frag.toolbar != null) {
            frag.showErrorSnackbar();
            frag.emptyRefreshLayout.setRefreshing(false);
            frag.refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        PopularCallbacks target = this.fragment;
        Preconditions.checkNotNull(call, "call");
        Preconditions.checkNotNull(response, "response");
        try {
            ContentPopularModel model = (ContentPopularModel) response.body();
            if (model != null) {
                PopularFragment frag = (PopularFragment) target;
                // When the toolbar is null the whole update is skipped, including the drawer count
                // refresh, and the refresh indicators are left as they were.
                if (frag.toolbar != null) {
                    if (model.getData().size() > 0) {
                        ArrayList data = model.getData();
                        frag.popularAdapter.items.clear();
                        frag.popularAdapter.items.addAll(data);
                        frag.popularAdapter.notifyDataSetChanged();
                        frag.showContentState();
                        // Both branches stop both layouts, since either one may have started the
                        // refresh.
                        frag.emptyRefreshLayout.setRefreshing(false);
                        frag.refreshLayout.setRefreshing(false);
                    } else {
                        frag.showEmptyState();
                        frag.refreshLayout.setRefreshing(false);
                        frag.emptyRefreshLayout.setRefreshing(false);
                    }
                    // Runs after either branch, so the drawer counts refresh whether or not items
                    // came back.
                    DrawerActivity drawerActivity = frag.drawerActivity;
                    if (drawerActivity != null) {
                        drawerActivity.updateDrawerCounts();
                    }
                }
                return;
            }
            // A null body is thrown so it reaches the same catch as an exception from the UI
            // updates.
            throw new Exception("Ошибка");
        } catch (Exception e) {
            int statusCode = response.code();
            // Unauthorized: drop the stored temporary token
            if (401 == statusCode) {
                // If the services are not set up, the thrown null escapes onResponse. The snackbar
                // and the Crashlytics report below then never run, and the refresh layouts keep
                // refreshing.
                SharedPreferencesServices services = AppServices.sharedPreferencesServices;
                if (services == null) {
                    Preconditions.throwUninitialized("sharedPreferencesServices");
                    throw null;
                }
                services.dataStore.clearTokens();
            }
            // Matches onFailure: snackbar plus both refresh layouts, and nothing happens when
            // the toolbar is null.
            PopularFragment frag2 = (PopularFragment) target;
            if (frag2.toolbar != null) {
                frag2.showErrorSnackbar();
                frag2.emptyRefreshLayout.setRefreshing(false);
                frag2.refreshLayout.setRefreshing(false);
            }
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
