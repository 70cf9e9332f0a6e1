package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import callback.ButtonVisibilityCallback;

/**
 * Local broadcast "one.furaffnoc.android.service.BillingHideSubmissionButtonAdvancedFeatures"
 * (billing recorded a purchase): the premium screen swaps its purchase and manage buttons.
 */
public final class BillingAdvancedFeaturesReceiver extends BroadcastReceiver {
    public final ButtonVisibilityCallback callback;

    public BillingAdvancedFeaturesReceiver(ButtonVisibilityCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        callback.updateButtonVisibility();
    }
}
