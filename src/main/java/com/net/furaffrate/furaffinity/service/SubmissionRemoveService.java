/*
 * Foreground service that removes submissions, taking the view id and the remove list from its
 * start intent. onCreate initializes the app and gets the NotificationManager. On O and later it
 * registers the channel group and channel. It then goes foreground with the remove status
 * notification and posts a group summary. onStartCommand passes this service and the list to a
 * RemoveSubmissionsTask and starts it with the view id.
 */
package com.net.furaffrate.furaffinity.service;

import android.app.Notification;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.net.furaffrate.furaffinity.R;

import g7.AppInitializer;

import mg.NotificationChannels;

import od.RemoveSubmissionsTask;

import pd.ServiceStopCallback;

import y.NotificationCompat;

public class SubmissionRemoveService extends Service implements ServiceStopCallback {

    /**
     * Assigned in onCreate before startForegroundNotification uses it.
     */
    public NotificationManager notificationManager;
    public static final int NOTIFICATION_ID = 0;

    @Override
    public final IBinder onBind(Intent intent) {
        // Binding is not supported; the service is used only through start intents.
        return null;
    }

    @Override
    public final void stopForegroundCompat() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(Service.STOP_FOREGROUND_REMOVE);
        } else {
            stopForeground(true);
        }
    }

    public final void startForegroundNotification() {
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this.getBaseContext(), "worker_channel_id");
        notificationBuilder.setGroup("background_service");
        notificationBuilder.setCategory("service");
        notificationBuilder.setChannelId("worker_channel_id");

        notificationBuilder.setSmallIcon(R.mipmap.ic_notification);
        notificationBuilder.setContentTitle(this.getBaseContext().getResources().getString(R.string.i18n_background_service));
        notificationBuilder.setContentText(this.getBaseContext().getResources().getString(R.string.i18n_background_service_submission_remove));
        Notification notification = notificationBuilder.build();

        // This makes the service foreground, using the remove notification id.
        startForeground(NotificationChannels.removeNotificationId, notification);

        // A second notification is built as the group summary for background_service and posted
        // with notify.
        NotificationCompat.Builder grpNotificationBuilder = new NotificationCompat.Builder(this.getBaseContext(), "worker_channel_id");
        grpNotificationBuilder.setGroup("background_service");
        grpNotificationBuilder.setCategory("service");
        grpNotificationBuilder.setChannelId("worker_channel_id");
        grpNotificationBuilder.setSmallIcon(R.mipmap.ic_notification);
        grpNotificationBuilder.setContentTitle(this.getBaseContext().getResources().getString(R.string.i18n_background_service));
        grpNotificationBuilder.setContentText(this.getBaseContext().getResources().getString(R.string.i18n_background_service_group));
        grpNotificationBuilder.setGroupSummary(true);

        notificationManager.notify(NotificationChannels.groupNotificationId, grpNotificationBuilder.build());
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        AppInitializer.initialize(this.getBaseContext());
        // This must come before startForegroundNotification, which posts through this manager.
        notificationManager = (NotificationManager) this.getBaseContext().getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannelGroup(new NotificationChannelGroup("background_service", "app run background services"));
            notificationManager.createNotificationChannel(NotificationChannels.createChannel());

            // Both branches go foreground; only the channel setup depends on the version.
            startForegroundNotification();
        } else {
            startForegroundNotification();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }


    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // The task receives this service as its stop callback. A null intent gives a null list and
        // a null view id instead of throwing.
        new RemoveSubmissionsTask(this, intent != null ? intent.getStringArrayListExtra("removeList") : null)
            .execute(intent != null ? intent.getStringExtra("viewId") : null);

        // Unlike the other services, this returns the default start mode from super. With that
        // mode the system may restart the service with a null intent, which the null checks above
        // handle.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public final void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
}
