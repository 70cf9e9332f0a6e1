/*
 * Removes submissions through a foreground service. onCreate registers the notification channel
 * and posts the ongoing notification. Each start request reads the removeList and viewId extras
 * and hands them, with this service, to a new RemoveSubmissionTask. The service implements
 * ForegroundServiceCallback, so a holder of that interface can call stopForegroundService to drop
 * the ongoing notification.
 */
package one.furaffnoc.android.service;

import android.app.Notification;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import one.furaffnoc.android.R;

import java.util.ArrayList;

import notification.NotificationConstants;

import androidx.core.app.NotificationCompat;

import remove.RemoveSubmissionTask;

import callback.ForegroundServiceCallback;

import util.ContextInitializer;

public class SubmissionRemoveService extends Service implements ForegroundServiceCallback {
    public static final int NO_FLAGS = 0;

    public NotificationManager notificationManager;

    /**
     * This is the callback entry point for leaving the foreground state. Both branches remove the
     * notification, using the int flag from Android 8.0 and the boolean form before it, and
     * neither stops the service.
     */
    @Override
    public final void stopForegroundService() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(Service.STOP_FOREGROUND_REMOVE);
        } else {
            stopForeground(true);
        }
    }

    /**
     * Shows REMOVE_NOTIFICATION_ID as the foreground notification. It then posts the shared
     * summary under GROUP_NOTIFICATION_ID, which replaces any summary already posted by the
     * sibling services because the ID is the same. notificationManager must already be set.
     */
    public final void startForegroundNotification() {
        int NOTIFICATION_ID = NotificationConstants.REMOVE_NOTIFICATION_ID.intValue();

        NotificationCompat.Builder builder = new NotificationCompat.Builder(getBaseContext(), "worker_channel_id");
        // Group, category and channel of the notification
        builder.setGroup("background_service");
        builder.setCategory("service");
        builder.setChannelId("worker_channel_id");
        builder.setSmallIcon(R.mipmap.ic_notification);
        builder.setContentTitle(getBaseContext().getResources().getString(R.string.i18n_background_service));
        builder.setContentText(getBaseContext().getResources().getString(R.string.i18n_background_service_submission_remove));
        Notification notification = builder.build();

        // This is called from onCreate, so the foreground promotion happens right after the
        // service is created, as startForegroundService requires.
        startForeground(NOTIFICATION_ID, notification);

        //Add summary notification to group other notifications
        NotificationCompat.Builder summaryBuilder = new NotificationCompat.Builder(getBaseContext(), "worker_channel_id");
        summaryBuilder.setGroup("background_service");
        summaryBuilder.setCategory("service");
        summaryBuilder.setChannelId("worker_channel_id");
        summaryBuilder.setSmallIcon(R.mipmap.ic_notification);
        summaryBuilder.setContentTitle(getBaseContext().getResources().getString(R.string.i18n_background_service));
        summaryBuilder.setContentText(getBaseContext().getResources().getString(R.string.i18n_background_service_group));
        summaryBuilder.setGroupSummary(true);
        notificationManager.notify(NotificationConstants.GROUP_NOTIFICATION_ID, summaryBuilder.build());
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        ContextInitializer.initialize(getBaseContext());

        // This must be set before startForegroundNotification, which uses it for the group
        // summary.
        notificationManager = (NotificationManager) getBaseContext().getSystemService(NOTIFICATION_SERVICE);
        // The channel group and channel have to exist before a notification is posted on Android
        // 8.0+, so they are registered first. Older versions skip straight to posting.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannelGroup(new NotificationChannelGroup("background_service", "app run background services"));
            notificationManager.createNotificationChannel(NotificationConstants.createNotificationChannel());
            startForegroundNotification();
        } else {
            startForegroundNotification();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    /**
     * This runs for each start request and creates a fresh task each time. The task receives this
     * service, the removeList extra (null if absent) and the viewId extra as its single execute
     * argument.
     */
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // Get removeList data from intent
        ArrayList<String> removeList = intent.getStringArrayListExtra("removeList");

        // Execute RemoveSubmissionTask
        new RemoveSubmissionTask(this, removeList).execute(intent.getStringExtra("viewId"));

        // Not sticky, so the system does not restart the service with a null intent after killing
        // it.
        return START_NOT_STICKY;
    }

    @Override
    public final void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
}
