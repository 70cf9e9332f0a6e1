package network;

import android.net.ConnectivityManager;
import android.net.Network;

import app.ui.base.BaseDialogActivity;

/**
 * Shows the activity's offline dialog when the network is lost and hides it when one is back.
 */
public final class NetworkCallback extends ConnectivityManager.NetworkCallback {
    public final BaseDialogActivity activity;

    public NetworkCallback(BaseDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAvailable(Network network) {
        activity.runOnUiThread(() -> {
            if (activity.dialog != null) {
                activity.dialog.dismiss();
            }
        });
    }

    @Override
    public void onLost(Network network) {
        activity.runOnUiThread(() -> {
            if (activity.dialog != null && !activity.isFinishing()) {
                activity.dialog.show();
            }
        });
    }
}
