package cache;

import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import core.AppServices;

import one.furaffnoc.android.R;

/**
 * The submissions the background actions (favorite, download, removal from the inbox, statistics)
 * are working on, shared by every instance, with one notification per submission on
 * "worker_channel_id" telling what is being done with it. A step in progress shows an ongoing
 * notification; done (or restored) removes it; a failure replaces it with one that can be swiped
 * away. Ids are the view ids (or, for statistics, the request id) as text.
 */
public final class SubmissionCache {
    public static final String CHANNEL_ID = "worker_channel_id";
    public static final String GROUP_ID = "background_service";

    /** id -> string resource of the step it is in (in progress or failed). */
    private static final Map<String, Integer> STATES = new ConcurrentHashMap<>();

    public final Context context;
    public final NotificationManager notificationManager;

    public SubmissionCache() {
        this.context = AppServices.applicationContext;
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * The notification id of a submission: the same key always gives the same id, and the ids stay
     * clear of the app's fixed notification ids (1, 2, 777, 778 ...).
     */
    public static int notificationId(String key) {
        return key == null ? 0x10000000 : (key.hashCode() & 0x0fffffff) | 0x10000000;
    }

    public static int getId(String key) {
        return notificationId(key);
    }

    public static NotificationChannelGroup channelGroup() {
        return new NotificationChannelGroup(GROUP_ID, "app run background services");
    }

    /** The step a submission is in (a string resource), or null when nothing runs for it. */
    public static Integer stateOf(String id) {
        return id == null ? null : STATES.get(id);
    }

    // Steps in progress

    /** Waiting for the shared lock. */
    public void queue(String id) {
        progress(id, R.string.submission_state_waiting);
    }

    public void markStarted(String id) {
        progress(id, R.string.submission_state_loading);
    }

    public void markFetching(String id) {
        progress(id, R.string.submission_state_loading);
    }

    public void markFavorite(String id) {
        progress(id, R.string.submission_state_favorite);
    }

    public void add(String id) {
        progress(id, R.string.submission_state_downloading);
    }

    public void markDownload(String id) {
        progress(id, R.string.submission_state_downloading);
    }

    public void markDownloading(String id) {
        progress(id, R.string.submission_state_downloading);
    }

    /** Being removed from the submissions inbox. */
    public void mark(String id) {
        progress(id, R.string.submission_state_removing);
    }

    public void markUnViewPending(String id) {
        progress(id, R.string.submission_state_statistics);
    }

    // End of the work

    public void complete(String id) {
        finish(id);
    }

    public void markDone(String id) {
        finish(id);
    }

    /** The action was undone or given up: the submission is as it was, nothing is shown for it. */
    public void restore(String id) {
        finish(id);
    }

    public void fail(String id) {
        failed(id, R.string.submission_failed);
    }

    public void markFailed(String id) {
        failed(id, R.string.submission_failed);
    }

    public void markFetchFailed(String id) {
        failed(id, R.string.submission_failed_loading);
    }

    public void markDownloadFailed(String id) {
        failed(id, R.string.submission_failed_download);
    }

    public void failRemove(String id) {
        failed(id, R.string.submission_failed_remove);
    }

    public void markUnViewFailed(String id) {
        failed(id, R.string.submission_failed_statistics);
    }

    private void progress(String id, int state) {
        if (id != null) {
            STATES.put(id, state);
        }
        notify(id, state, true);
    }

    private void failed(String id, int state) {
        if (id != null) {
            STATES.put(id, state);
        }
        notify(id, state, false);
    }

    private void finish(String id) {
        if (id != null) {
            STATES.remove(id);
        }
        notificationManager.cancel(notificationId(id));
    }

    private void notify(String id, int state, boolean ongoing) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannelGroup(channelGroup());
            notificationManager.createNotificationChannel(com.bumptech.glide.d_2.k());
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.cat_ic_notification)
                .setContentTitle(context.getString(state))
                .setContentText(context.getString(R.string.submission_state_text, id))
                .setCategory(NotificationCompat.CATEGORY_PROGRESS)
                .setGroup(GROUP_ID)
                .setOnlyAlertOnce(true)
                .setOngoing(ongoing)
                .setAutoCancel(!ongoing);
        notificationManager.notify(notificationId(id), builder.build());
    }
}
