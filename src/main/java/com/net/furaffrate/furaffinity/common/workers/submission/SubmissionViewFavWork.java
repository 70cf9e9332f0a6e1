/*
 * Favourites a submission as one step of a chained WorkManager job, and builds the data the later
 * steps read. It starts tracking the normalized view URL in ViewIdQueue. It then copies the view
 * fields into new output data, with an empty remove list. If the view is not already a favourite,
 * it calls UuidProvider.favorite. If that call fails, it posts a notification that names the view,
 * then returns the failure flag so the later steps skip their work.
 */
package com.net.furaffrate.furaffinity.common.workers.submission;

import android.app.Notification;
import android.content.Context;
import android.os.Build;

import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.net.furaffrate.furaffinity.R;

import java.util.HashMap;

import i5.UuidProvider;

import mg.NotificationChannels;

import qg.ViewIdQueue;

import ug.CrashReporter;

import v5.UrlUtils;

import y.NotificationCompat;

public class SubmissionViewFavWork extends Worker {

    public SubmissionViewFavWork(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public final Result doWork() {
        try {
            return favoriteView();
        } catch (Exception err) {
            CrashReporter.report(err);
            err.printStackTrace();

            return failureResult();
        }
    }

    public final Result.Success favoriteView() {
        String viewFavUrl =  getInputData().getString("view_fav_url");
        // The value is false when the key is absent, so a missing value means the favourite call
        // is made.
        boolean isFav = getInputData().getBoolean("view_is_fav", false);

        if (getInputData().getBoolean("presious_work_failed", false)) {
            return failureResult();
        }

        ViewIdQueue viewIdQueue = new ViewIdQueue();

        // Without a favourite URL nothing can be done, and nothing gets tracked.
        if (viewFavUrl == null) {
            return failureResult();
        } else {
            String viewUrl = UrlUtils.normalize(getInputData().getString("view_url"));
            viewIdQueue.track(viewUrl);

            HashMap<String, Object> resultMap = new HashMap<>();
            // The fields are copied one by one instead of passing the whole input on, so the
            // output holds only the keys the later steps read.
            resultMap.put("view_img_original_url", getInputData().getString("view_img_original_url"));
            resultMap.put("view_name", getInputData().getString("view_name"));
            resultMap.put("view_rating", getInputData().getString("view_rating"));
            resultMap.put("view_author_name", getInputData().getString("view_author_name"));
            resultMap.put("view_url", getInputData().getString("view_url"));
            resultMap.put("view_is_fav", isFav);
            resultMap.put("view_id", getInputData().getString("view_id"));
            // Sets an empty String[] under this key. SubmissionRemoveWork accepts this key only as
            // a String[], and it fails if the value is anything else.
            resultMap.put("submissions_remove_list", new String[0]);
            Data resultData = new Data(resultMap);
            // Validates the data against the size limit.
            Data.toByteArrayInternal(resultData);

            // The view is already a favourite, so the network call is skipped and the chain
            // continues with the prepared data.
            if (isFav) {
                return new Result.Success(resultData);
            }

            try {
                UuidProvider.favorite(viewFavUrl);
            } catch (Exception err) {
                CrashReporter.report(err);

                // The notification id is derived from the view URL by ViewIdQueue.
                int notificationId = ViewIdQueue.notificationId(viewUrl);

                // Channel groups and channels exist only from Android O (API 26). They are
                // registered before the notify call below, on the channel id the builder uses.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    viewIdQueue.notificationManager.createNotificationChannelGroup(ViewIdQueue.createChannelGroup());
                    viewIdQueue.notificationManager.createNotificationChannel(NotificationChannels.createChannel());
                }

                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(viewIdQueue.context, "worker_channel_id");
                notificationBuilder.setCategory("service");
                notificationBuilder.setChannelId("worker_channel_id");

                notificationBuilder.setSmallIcon(R.mipmap.ic_notification);
                notificationBuilder.setContentTitle(viewIdQueue.context.getString(R.string.i18n_notification_workers_view_favorite_task_fall));
                // The text is the localized template string with the normalized view URL appended.
                notificationBuilder.setContentText(viewIdQueue.context.getString(R.string.i18n_notification_workers_view_id_template) + viewUrl);

                Notification notification = notificationBuilder.build();
                viewIdQueue.notificationManager.notify(notificationId, notification);

                // The user has already been notified. The flagged success still stops the later
                // steps.
                return failureResult();
            }
            return new Result.Success(resultData);
        }
    }

    // Succeeds with a failure flag so the following chained workers skip their work.
    public final Result.Success failureResult() {
        HashMap<String, Object> errorMap = new HashMap<>();
        errorMap.put("presious_work_failed", true);
        Data errorData = new Data(errorMap);
        // Validates the data against the size limit.
        Data.toByteArrayInternal(errorData);

        return new Result.Success(errorData);
    }
}
