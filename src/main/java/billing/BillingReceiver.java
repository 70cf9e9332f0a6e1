package billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.callback.CompletionCallback;

import java.lang.ref.WeakReference;

/**
 * Local broadcast "one.furaffnoc.android.service.BillingManageSlideReceiver", sent when the paid
 * features change (a purchase, or the permissions from the maker API): the list screen that
 * registered it applies its gates again (swipe actions on or off).
 */
public final class BillingReceiver extends BroadcastReceiver {
    public final WeakReference<CompletionCallback> screen;

    public BillingReceiver(CompletionCallback screen) {
        this.screen = new WeakReference<>(screen);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        CompletionCallback callback = this.screen.get();
        if (callback != null) {
            callback.onDone();
        }
    }
}
