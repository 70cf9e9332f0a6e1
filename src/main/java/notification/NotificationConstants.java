package notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import core.AppServices;

import one.furaffnoc.android.R;

/**
 * Notification ids and channels of the older background services (SubmissionFavService,
 * SubmissionRemoveService, ViewDownloadService, CheckNotificationsService). Each service has its
 * own foreground id; the three share the summary id of their "background_service" group. The ids
 * differ from the new-messages summary (1), the push message (2) and the services 777 and 778.
 */
public final class NotificationConstants {
    public static final Integer FAVORITE_NOTIFICATION_ID = 779;
    public static final Integer REMOVE_NOTIFICATION_ID = 780;
    public static final Integer VIEW_DOWNLOAD_NOTIFICATION_ID = 781;
    public static final int GROUP_NOTIFICATION_ID = 782;

    private NotificationConstants() {
    }

    /** The "common_channel_id" channel (new messages); API 26 and up only. */
    public static NotificationChannel channel() {
        Context context = AppServices.applicationContext;
        return new NotificationChannel("common_channel_id",
                context.getString(R.string.notification_channel_common), NotificationManager.IMPORTANCE_DEFAULT);
    }

    /** The "worker_channel_id" channel the services post to; API 26 and up only. */
    public static NotificationChannel createNotificationChannel() {
        return com.bumptech.glide.d_2.k();
    }
}
