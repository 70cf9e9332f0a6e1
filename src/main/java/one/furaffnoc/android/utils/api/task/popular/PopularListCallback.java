/*
 * Loads the first page of popular items into the PopularFragment, replacing whatever the adapter
 * held. A non-empty result swaps the items and shows the content state, and an empty one shows the
 * empty state. Either way the drawer counts update, and all of this waits on a non-null toolbar.
 * Failed calls, null bodies and exceptions lead to retryIfVisible.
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

public final class PopularListCallback implements Callback {
    /**
     * Typed as PopularCallbacks but cast to PopularFragment in both callbacks, so a receiver of
     * another type makes them throw ClassCastException.
     */
    public final PopularCallbacks target;

    public PopularListCallback(PopularCallbacks receiver) {
        // A null receiver is rejected here rather than at the first callback.
        Preconditions.checkNotNull(receiver, "receiver");
        this.target = receiver;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        Preconditions.checkNotNull(call, "call");
        Preconditions.checkNotNull(t, "t");
        ((PopularFragment) this.target).retryIfVisible();
    }

    @Override
    public final void onResponse(Call call, Response response) {
        PopularCallbacks target = this.target;
        Preconditions.checkNotNull(call, "call");
        Preconditions.checkNotNull(response, "response");
        try {
            ContentPopularModel model = (ContentPopularModel) response.body();
            if (model != null) {
                PopularFragment frag = (PopularFragment) target;
                if (frag.toolbar != null) {
                    // The empty-result branch leaves the adapter's old items in place and only
                    // switches to the empty state.
                    if (model.getData().size() > 0) {
                        ArrayList data = model.getData();
                        // Clearing before addAll makes this a full replace. For example, 20 old
                        // items and 15 new ones leave exactly 15.
                        frag.popularAdapter.items.clear();
                        frag.popularAdapter.items.addAll(data);
                        frag.popularAdapter.notifyDataSetChanged();
                        frag.showContentState();
                    } else {
                        frag.showEmptyState();
                    }
                    DrawerActivity drawerActivity = frag.drawerActivity;
                    if (drawerActivity != null) {
                        drawerActivity.updateDrawerCounts();
                    }
                }
                return;
            }
            throw new Exception("Ошибка");
        } catch (Exception e) {
            // Any exception, including one from the UI updates above, ends in retryIfVisible. A
            // 401 also clears the stored temporary token first.
            int statusCode = response.code();
            // Unauthorized: drop the stored temporary token
            if (401 == statusCode) {
                SharedPreferencesServices services = AppServices.sharedPreferencesServices;
                if (services == null) {
                    // With the services unset, the thrown null leaves onResponse, so neither
                    // retryIfVisible nor the Crashlytics report runs.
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
