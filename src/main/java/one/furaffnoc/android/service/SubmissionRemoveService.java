package one.furaffnoc.android.service;

import android.app.Notification;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.net.furaffrate.furaffinity.R;

import java.util.ArrayList;

import notification.NotificationConstants;

import i2.q_2;

import remove.RemoveSubmissionTask;

import callback.ForegroundServiceCallback;

import util.ContextInitializer;

public class SubmissionRemoveService extends Service implements ForegroundServiceCallback {
    public static final int NO_FLAGS = 0;

    public NotificationManager notificationManager;

    /**
     * Leaves the foreground state and removes its notification, but does not stop the service. The
     * group summary stays posted.
     */
    @Override
    public final void stopForegroundService() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(Service.STOP_FOREGROUND_REMOVE);
        } else {
            stopForeground(true);
        }
    }

    public final void startForegroundNotification() {
        int NOTIFICATION_ID = NotificationConstants.REMOVE_NOTIFICATION_ID.intValue();

        q_2 builder = new q_2(getBaseContext(), "worker_channel_id");
        // Group, category and channel of the notification
        builder.p = "background_service";
        builder.s = "service";
        builder.w = "worker_channel_id";
        builder.y.icon = R.mipmap.ic_notification;
        builder.e(getBaseContext().getResources().getString(R.string.i18n_background_service));
        builder.d(getBaseContext().getResources().getString(R.string.i18n_background_service_submission_remove));
        Notification notification = builder.a();

        // The ID must be non-zero and must not match the other services' foreground IDs, or their
        // notifications overwrite each other.
        startForeground(NOTIFICATION_ID, notification);

        //Add summary notification to group other notifications
        q_2 summaryBuilder = new q_2(getBaseContext(), "worker_channel_id");
        summaryBuilder.p = "background_service";
        summaryBuilder.s = "service";
        summaryBuilder.w = "worker_channel_id";
        summaryBuilder.y.icon = R.mipmap.ic_notification;
        summaryBuilder.e(getBaseContext().getResources().getString(R.string.i18n_background_service));
        summaryBuilder.d(getBaseContext().getResources().getString(R.string.i18n_background_service_group));
        summaryBuilder.q = true;
        // The same summary ID is used by all three services, so a later post from any of them
        // replaces this one.
        notificationManager.notify(NotificationConstants.GROUP_NOTIFICATION_ID, summaryBuilder.a());
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        ContextInitializer.initialize(getBaseContext());

        notificationManager = (NotificationManager) getBaseContext().getSystemService(NOTIFICATION_SERVICE);
        // Only channel setup depends on the version; both branches enter the foreground. On API
        // 26+ the group and channel must exist before anything is posted to them.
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
        // Get removeList data from intent
        ArrayList<String> removeList = intent.getStringArrayListExtra("removeList");

        // Execute RemoveSubmissionTask
        new RemoveSubmissionTask(this, removeList).execute(intent.getStringExtra("viewId"));

        // The default return is START_STICKY, so the system may restart the service after killing
        // it.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public final void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
}
