/*
 * Downloads a viewed submission inside a foreground service. onCreate stores the base context,
 * registers the notification channel and posts the ongoing notification. Each start request passes
 * five string extras to a new ViewDownloadTask, together with this service and the application
 * context. Because the service implements ForegroundServiceCallback, stopForegroundService can
 * take it out of the foreground.
 */
package one.furaffnoc.android.service;

import android.app.Notification;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import one.furaffnoc.android.R;

import notification.NotificationConstants;

import download.ViewDownloadTask;

import androidx.core.app.NotificationCompat;

import callback.ForegroundServiceCallback;

import util.ContextInitializer;

public class ViewDownloadService extends Service implements ForegroundServiceCallback {
    public NotificationManager notificationManager;
    /**
     * This holds the base context captured in onCreate. startForegroundNotification builds both
     * notifications from it, so it must be assigned before that call.
     */
    public Context context;

    @Override
    public final void stopForegroundService() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(Service.STOP_FOREGROUND_REMOVE);
        } else {
            stopForeground(true);
        }
    }

    /**
     * Posts VIEW_DOWNLOAD_NOTIFICATION_ID as the foreground notification and then the group
     * summary. The summary ID is shared with the favorite and remove services, so only one summary
     * exists at a time. It depends on context and notificationManager, both set in onCreate.
     */
    public final void startForegroundNotification() {
        int NOTIFICATION_ID = NotificationConstants.VIEW_DOWNLOAD_NOTIFICATION_ID.intValue();

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "worker_channel_id");
        // Group, category and channel of the notification
        builder.setGroup("background_service");
        builder.setCategory("service");
        builder.setChannelId("worker_channel_id");
        builder.setSmallIcon(R.mipmap.ic_notification);
        builder.setContentTitle(context.getResources().getString(R.string.i18n_background_service));
        builder.setContentText(context.getResources().getString(R.string.i18n_background_service_view_download));
        Notification notification = builder.build();

        startForeground(NOTIFICATION_ID, notification);

        //Add summary notification to group other notifications
        NotificationCompat.Builder summaryBuilder = new NotificationCompat.Builder(context, "worker_channel_id");
        summaryBuilder.setGroup("background_service");
        summaryBuilder.setCategory("service");
        summaryBuilder.setChannelId("worker_channel_id");
        summaryBuilder.setSmallIcon(R.mipmap.ic_notification);
        summaryBuilder.setContentTitle(context.getResources().getString(R.string.i18n_background_service));
        summaryBuilder.setContentText(context.getResources().getString(R.string.i18n_background_service_group));
        summaryBuilder.setGroupSummary(true);
        notificationManager.notify(NotificationConstants.GROUP_NOTIFICATION_ID, summaryBuilder.build());
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        ContextInitializer.initialize(getBaseContext());

        // These two assignments must come before startForegroundNotification below, which reads
        // both fields.
        context = getBaseContext();
        notificationManager = (NotificationManager) getBaseContext().getSystemService(NOTIFICATION_SERVICE);

        // From Android 8.0 a notification needs its channel registered first, so the group and
        // channel are created before posting.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannelGroup(new NotificationChannelGroup("background_service", "app run background services"));
            notificationManager.createNotificationChannel(NotificationConstants.createNotificationChannel());
            startForegroundNotification();
        } else {
            startForegroundNotification();
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // Start download task
        new ViewDownloadTask(this, getApplicationContext()).execute(
                intent.getStringExtra("original_url"),
                intent.getStringExtra("name"),
                intent.getStringExtra("rating"),
                intent.getStringExtra("author"),
                intent.getStringExtra("view_src"));

        // Not sticky, so the system does not restart the service with a null intent after killing
        // it.
        return START_NOT_STICKY;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
}
