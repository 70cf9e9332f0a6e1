/*
 * Appends a further page of popular items to the PopularFragment's adapter. On a non-null body the
 * items are added after the existing ones, and the list and drawer counts are refreshed, but only
 * while the fragment's toolbar is set. A failed call, a null body or any exception in the update
 * ends in retryIfVisible.
 */
package one.furaffnoc.android.utils.api.task.popular;

import receivers.PopularCallbacks;

import core.AppServices;

import one.furaffnoc.android.activity.drawer.DrawerActivity;
import one.furaffnoc.android.activity.drawer.fragment.popular.PopularFragment;
import one.furaffnoc.android.common.services.SharedPreferencesServices;
import one.furaffnoc.android.utils.api.models.ContentPopularModel;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import checks.Preconditions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PopularAppendCallback implements Callback {
    /**
     * Declared as PopularCallbacks and cast back to PopularFragment at each use. The constructor
     * only accepts a PopularFragment.
     */
    public final PopularCallbacks fragment;

    public PopularAppendCallback(PopularFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        Preconditions.checkNotNull(call, "call");
        Preconditions.checkNotNull(t, "t");
        ((PopularFragment) this.fragment).retryIfVisible();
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
                // With a null toolbar the page is discarded, and the method returns without
                // retrying or reporting.
                if (frag.toolbar != null) {
                    // Nothing is cleared first, so earlier pages stay. An empty page adds nothing
                    // but still triggers the refresh, and no empty state is shown.
                    frag.popularAdapter.items.addAll(model.getData());
                    frag.popularAdapter.notifyDataSetChanged();
                    DrawerActivity drawerActivity = frag.drawerActivity;
                    if (drawerActivity != null) {
                        drawerActivity.updateDrawerCounts();
                    }
                }
                return;
            }
            throw new Exception("Ошибка");
        } catch (Exception e) {
            // Failures in the adapter update take this path too. A 401 clears the stored temporary
            // token before the retry.
            int statusCode = response.code();
            // Unauthorized: drop the stored temporary token
            if (401 == statusCode) {
                SharedPreferencesServices services = AppServices.sharedPreferencesServices;
                if (services == null) {
                    Preconditions.throwUninitialized("sharedPreferencesServices");
                    throw null;
                }
                services.dataStore.clearTokens();
            }
            ((PopularFragment) target).retryIfVisible();
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
