/*
 * Foreground service that runs a favourite request taken from its start intent. onCreate
 * initializes the app and gets the NotificationManager. On Android O and later it also registers
 * the background channel group and channel. It then goes foreground with a status notification and
 * posts a group summary notification. Each onStartCommand packs the intent extras and this service
 * into a ForegroundRequest and starts a ViewRequestTask with it.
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

import gf.ViewRequestTask;

import mg.NotificationChannels;

import y.NotificationCompat;

import ug.ForegroundRequest;

public class SubmissionFavService extends Service {

    /**
     * This is assigned in onCreate, and startForegroundNotification uses it, so the assignment has
     * to come first.
     */
    public NotificationManager notificationManager;
    public static final int NOTIFICATION_ID = 0;

    @Override
    public final IBinder onBind(Intent intent) {
        // Binding is not supported; the service is used only through start intents.
        return null;
    }

    /**
     * Uses the flag overload on O and later and the boolean overload on older versions. In both
     * cases the foreground notification is removed.
     */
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
        notificationBuilder.setContentText(this.getBaseContext().getResources().getString(R.string.i18n_background_service_submission_favorite));
        Notification notification = notificationBuilder.build();

        // This makes the service foreground, using the favourite notification id.
        startForeground(NotificationChannels.favNotificationId, notification);

        // A second notification is built as the group summary for the background_service group. It
        // is posted with notify, not through startForeground.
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
        // This must run before startForegroundNotification, which calls notify on this manager.
        notificationManager = (NotificationManager) this.getBaseContext().getSystemService(Context.NOTIFICATION_SERVICE);

        // Both branches go foreground; only the channel setup depends on the version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannelGroup(new NotificationChannelGroup("background_service", "app run background services"));
            notificationManager.createNotificationChannel(NotificationChannels.createChannel());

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
        ForegroundRequest foregroundRequest = new ForegroundRequest();
        foregroundRequest.service = this;
        // The intent is used directly, with no null check. Missing extras simply leave the
        // matching fields null.
        foregroundRequest.viewSrc = intent.getStringExtra("viewSrc");
        foregroundRequest.viewId = intent.getStringExtra("viewId");
        // The remove list is read as an ArrayList<String> extra.
        foregroundRequest.removeList = intent.getStringArrayListExtra("removeList");

        // viewSrc goes to the task both inside the request and as its execute argument.
        new ViewRequestTask(foregroundRequest).execute(foregroundRequest.viewSrc);

        // Not sticky, so the system does not restart the service with a null intent after killing
        // it.
        return START_NOT_STICKY;
    }

    @Override
    public final void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
}
