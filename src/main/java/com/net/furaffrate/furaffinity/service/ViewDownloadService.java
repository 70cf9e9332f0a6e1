/*
 * Foreground service that downloads a submission's image, using values from its start intent.
 * onCreate initializes the app, keeps the base context, and gets the NotificationManager. On O and
 * later it registers the channel group and channel. It then goes foreground with the download
 * status notification and posts a group summary. Each onStartCommand reads five extras and starts
 * a ViewDownloadTask, giving it this service as its foreground callback along with the application
 * context.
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

import lh.ViewDownloadTask;

import mg.NotificationChannels;

import mh.ForegroundCallback;

import y.NotificationCompat;

public class ViewDownloadService extends Service implements ForegroundCallback {

    /**
     * This is set in onCreate, and startForegroundNotification builds its notifications with it.
     */
    public Context context;
    public NotificationManager notificationManager;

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
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this.context, "worker_channel_id");
        notificationBuilder.setGroup("background_service");
        notificationBuilder.setCategory("service");
        notificationBuilder.setChannelId("worker_channel_id");
        notificationBuilder.setSmallIcon(R.mipmap.ic_notification);
        notificationBuilder.setContentTitle(context.getResources().getString(R.string.i18n_background_service));
        notificationBuilder.setContentText(context.getResources().getString(R.string.i18n_background_service_view_download));
        Notification notification = notificationBuilder.build();

        // This makes the service foreground, using the download notification id.
        startForeground(NotificationChannels.downloadNotificationId, notification);

        // A second notification is built as the group summary for background_service and posted
        // with notify.
        NotificationCompat.Builder grpNotificationBuilder = new NotificationCompat.Builder(this.context, "worker_channel_id");
        grpNotificationBuilder.setGroup("background_service");
        grpNotificationBuilder.setCategory("service");
        grpNotificationBuilder.setChannelId("worker_channel_id");
        grpNotificationBuilder.setSmallIcon(R.mipmap.ic_notification);
        grpNotificationBuilder.setContentTitle(context.getResources().getString(R.string.i18n_background_service));
        grpNotificationBuilder.setContentText(context.getResources().getString(R.string.i18n_background_service_group));
        grpNotificationBuilder.setGroupSummary(true);

        notificationManager.notify(NotificationChannels.groupNotificationId, grpNotificationBuilder.build());
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        AppInitializer.initialize(this.getBaseContext());
        // This must be set before startForegroundNotification runs below, because that method
        // reads context.
        this.context = this.getBaseContext();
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
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // The intent is used directly, with no null check. Each missing extra reaches the task as
        // null.
        String originalUrl = intent.getStringExtra("original_url");
        String viewName = intent.getStringExtra("name");
        String viewRating = intent.getStringExtra("rating");
        String viewAuthor = intent.getStringExtra("author");
        String viewSrc = intent.getStringExtra("view_src");

        // The five values go to the task in this order: image URL, name, rating, author, source.
        new ViewDownloadTask(this, this.getApplicationContext())
            .execute(originalUrl, viewName, viewRating, viewAuthor, viewSrc);

        // Not sticky, so the system does not restart the service with a null intent after killing
        // it.
        return START_NOT_STICKY;
    }

    @Override
    public final void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
}
