package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import callbacks.PremiumListener;

/**
 * Local broadcast "one.furaffnoc.android.service.BillingShowSubscribeAdvancedFeaturesReceiver"
 * (billing found no purchase): the premium item follows the stored permissions again.
 */
public final class ShowSubscribeReceiver extends BroadcastReceiver {
    public final PremiumListener listener;

    public ShowSubscribeReceiver(PremiumListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        listener.updatePremiumMenuItemVisibility();
    }
}
