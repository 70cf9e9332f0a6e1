/*
 * Registers broadcast receivers and starts foreground services through Context.
 * registerReceiverCompat forwards straight to the flags overload unless the receiver is flagged
 * not exported and has no permission. In that case it registers the receiver under a permission
 * named after the package, but only once a check on that permission reports it granted.
 */
package compat.content;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;

import analytics.AnalyticsLogger;

import support.MathUtils;

public abstract class ReceiverCompat {
    public static Intent registerReceiverCompat(Context context, BroadcastReceiver receiver,
                                                IntentFilter filter, String broadcastPermission, Handler scheduler, int flags) {
        // Every flag except RECEIVER_VISIBLE_TO_INSTANT_APPS is masked off here: NOT_EXPORTED plus
        // VISIBLE_TO_INSTANT_APPS with permission "x" registers with "x" and only the instant-apps
        // bit.
        if ((flags & Context.RECEIVER_NOT_EXPORTED) == 0 || broadcastPermission != null)
            return context.registerReceiver(receiver, filter, broadcastPermission, scheduler, flags & Context.RECEIVER_VISIBLE_TO_INSTANT_APPS);

        Object lock = DownloadRequest.lock;

        // A not-exported receiver without its own permission is guarded by the app's private permission
        String permission = context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";

        int result = MathUtils.checkPermission(context, permission);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return context.registerReceiver(receiver, filter, permission, scheduler);
        } else {
            throw new RuntimeException(AnalyticsLogger.concat("Permission ", permission, " is required by your application to receive broadcasts, please add it to your manifest"));
        }
    }

    public static ComponentName startForegroundServiceCompat(Context context, Intent service) {
        return context.startForegroundService(service);
    }
}
