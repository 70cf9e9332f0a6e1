package notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

/**
 * The app's notification builder for the background work: the callers fill in these fields (the
 * small icon and the vibration pattern go into notification), and build() hands them to a
 * NotificationCompat.Builder. A field left null is not set.
 */
public final class NotificationBuilder {
    /** The longest text a notification keeps, as NotificationCompat cuts it. */
    public static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

    public final Context context;
    public final Notification notification = new Notification();
    public CharSequence contentTitle;
    public CharSequence contentText;
    public String category;
    public String channelId;
    public String groupKey;
    public PendingIntent contentIntent;
    private Uri sound;
    private boolean autoCancel;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    /** Text longer than MAX_CHARSEQUENCE_LENGTH is cut to it; null stays null. */
    public static CharSequence limitLength(CharSequence text) {
        if (text == null || text.length() <= MAX_CHARSEQUENCE_LENGTH) {
            return text;
        }
        return text.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
    }

    public static CharSequence limitCharSequenceLength(CharSequence text) {
        return limitLength(text);
    }

    public NotificationBuilder setSound(Uri sound) {
        this.sound = sound;
        return this;
    }

    public NotificationBuilder setAutoCancel(boolean autoCancel) {
        this.autoCancel = autoCancel;
        return this;
    }

    public Notification build() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(notification.icon)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setCategory(category)
                .setGroup(groupKey)
                .setContentIntent(contentIntent)
                .setAutoCancel(autoCancel);
        if (sound != null) {
            builder.setSound(sound);
        }
        if (notification.vibrate != null) {
            builder.setVibrate(notification.vibrate);
        }
        return builder.build();
    }
}
