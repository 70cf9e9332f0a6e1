/*
 * Turns the billing broadcast into one change on the drawer it was built with: that drawer's
 * premium menu item is made invisible. The context and the intent's contents are never read.
 */
package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import one.furaffnoc.android.activity.drawer.DrawerActivity;

/**
 * Local broadcast "one.furaffnoc.android.service.BillingHideSubmissionButtonAdvancedFeatures"
 * (billing found a purchase): the drawer hides its premium item.
 */
public final class HideSubmissionReceiver extends BroadcastReceiver {
    public final DrawerActivity activity;

    public HideSubmissionReceiver(DrawerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null item is skipped, so a broadcast that arrives while the field is unset changes
        // nothing.
        if (activity.premiumMenuItem != null) {
            activity.premiumMenuItem.setVisible(false);
        }
    }
}
