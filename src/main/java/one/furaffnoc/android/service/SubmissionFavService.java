/*
 * Runs a submission favorite action as a foreground service. onCreate registers the notification
 * channel group and channel, then posts the ongoing notification at once. Each start request
 * copies its intent extras into a FavoriteParams object that also holds this service, and passes
 * it to a new FavoriteSubmissionTask. stopForegroundNotification is public, so code that holds the
 * service can take down the ongoing notification.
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

import notification.NotificationConstants;

import androidx.core.app.NotificationCompat;

import params.FavoriteParams;

import util.ContextInitializer;

import favorite.FavoriteSubmissionTask;

public class SubmissionFavService extends Service {
    public static final int NO_FLAGS = 0;

    public NotificationManager notificationManager;

    /**
     * Posts the ongoing notification under FAVORITE_NOTIFICATION_ID, then a group summary under
     * GROUP_NOTIFICATION_ID. The remove and download services use the same summary constant, so
     * each post replaces that one summary instead of adding another. It needs notificationManager
     * set first, which onCreate does before calling it.
     */
    public final void startForegroundNotification() {
        int NOTIFICATION_ID = NotificationConstants.FAVORITE_NOTIFICATION_ID.intValue();

        NotificationCompat.Builder builder = new NotificationCompat.Builder(getBaseContext(), "worker_channel_id");
        // Group, category and channel of the notification
        builder.setGroup("background_service");
        builder.setCategory("service");
        builder.setChannelId("worker_channel_id");
        builder.setSmallIcon(R.mipmap.ic_notification);
        builder.setContentTitle(getBaseContext().getResources().getString(R.string.i18n_background_service));
        builder.setContentText(getBaseContext().getResources().getString(R.string.i18n_background_service_submission_favorite));
        Notification notification = builder.build();
        // If the service was started with startForegroundService, the system expects this call
        // soon afterwards, which is why onCreate makes it and not the later start request.
        startForeground(NOTIFICATION_ID, notification);

        // Add summary notification to group other notifications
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

    /**
     * Both branches leave the foreground state and remove the ongoing notification: the int-flag
     * form from Android 8.0 on, the boolean form before it. The service itself keeps running.
     */
    public final void stopForegroundNotification() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(Service.STOP_FOREGROUND_REMOVE);
        } else {
            stopForeground(true);
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        ContextInitializer.initialize(getBaseContext());

        // This is assigned before startForegroundNotification, because that method posts the
        // summary through it.
        notificationManager = (NotificationManager) getBaseContext().getSystemService(NOTIFICATION_SERVICE);
        // From Android 8.0 a notification needs a registered channel, so the group and channel are
        // created before the first notification goes out. Both branches then post the same
        // notifications.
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

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // Sets favoriteParams with intent params
        FavoriteParams favoriteParams = new FavoriteParams();
        favoriteParams.service = this;
        favoriteParams.viewSrc = intent.getStringExtra("viewSrc");
        favoriteParams.viewId = intent.getStringExtra("viewId");
        favoriteParams.removeList = intent.getStringArrayListExtra("removeList");

        // Execute FavoriteSubmissionTask
        new FavoriteSubmissionTask(favoriteParams).execute(favoriteParams.viewSrc);

        // Not sticky, so the system does not restart the service with a null intent after killing
        // it.
        return START_NOT_STICKY;
    }

    @Override
    public final void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
}
