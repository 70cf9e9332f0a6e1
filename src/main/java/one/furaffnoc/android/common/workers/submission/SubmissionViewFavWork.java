/*
 * Worker that marks a submission as favorite in the submission cache and builds the input for the
 * workers that follow. favoriteView stops on the upstream failure flag or a missing view_fav_url,
 * then copies the view fields and an empty removal list into output data. If view_is_fav is
 * already true that data is returned at once; otherwise c_2.i is called with the URL and, if it
 * throws, a notification naming the submission is posted and the failure-flag result returned.
 * doWork logs any other exception and returns the same failure result.
 */
package one.furaffnoc.android.common.workers.submission;

import core.AppServices;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.work.Data;
import androidx.work.ListenableWorker.Result;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.bumptech.glide.c_2;
import com.bumptech.glide.d_2;

import notification.NotificationBuilder;

import parsing.MessageUtils;

import one.furaffnoc.android.R;
import one.furaffnoc.android.common.services.Logger;

import checks.Preconditions;

import cache.SubmissionCache;

public class SubmissionViewFavWork extends Worker {

    public SubmissionViewFavWork(final Context appContext, final WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    /**
     * Uses the same flag key as the other submission workers, so a later worker that reads it
     * skips its step.
     */
    public static Result.Success failedResult() {
        final var data = new Data.Builder()
                .putBoolean("presious_work_failed", true)
                .build();

        return new Result.Success(data);
    }


    @Override
    public final Result doWork() {
        try {
            return favoriteView();

        } catch (final Exception e) {
            if (AppServices.crashlyticsService != null) {
                Logger.logException(e);
                e.printStackTrace();
                return failedResult();

            } else {
                Preconditions.throwUninitializedPropertyAccessException("crashlyticsService");
                throw null;
            }
        }
    }

    public final Result.Success favoriteView() {
        final var viewImgLargeUrl = getInputData().getString("view_fav_url");
        final var isFav = getInputData().getBoolean("view_is_fav", false);
        final var previousWorkExceptionOccurred = getInputData().getBoolean("presious_work_failed", false);

        if (previousWorkExceptionOccurred)
            return failedResult();

        final SubmissionCache submissionCache = new SubmissionCache();

        if (viewImgLargeUrl == null) {
            return failedResult();

        } else {
            final var cacheKey = MessageUtils.normalize(getInputData().getString("view_url"));
            // The favorite mark is recorded before c_2.i runs, so it is kept whether or not that
            // call succeeds.
            submissionCache.markFavorite(cacheKey);

            // These keys are the ones the download and remove workers read; the removal list is
            // always empty here.
            final var outputData = new Data.Builder()
                    .putString("view_img_original_url", getInputData().getString("view_img_original_url"))
                    .putString("view_name", getInputData().getString("view_name"))
                    .putString("view_rating", getInputData().getString("view_rating"))
                    .putString("view_author_name", getInputData().getString("view_author_name"))
                    .putString("view_url", getInputData().getString("view_url"))
                    .putBoolean("view_is_fav", isFav)
                    .putString("view_id", getInputData().getString("view_id"))
                    .putStringArray("submissions_remove_list", new String[0])
                    .build();

            // When true, c_2.i is not called and the data is forwarded as it is.
            if (isFav) {
                return new Result.Success(outputData);
            }

            try {
                c_2.i(viewImgLargeUrl);

            } catch (final Exception e) {
                if (AppServices.crashlyticsService != null) {
                    Logger.logException(e);
                    final NotificationManager notificationManager = submissionCache.notificationManager;

                    // Posting with an id that is already showing replaces that notification
                    // instead of adding another.
                    final var notificatiodId = SubmissionCache.notificationId(cacheKey);

                    // On API 26 and later a notification must belong to a channel, so the group
                    // and channel are created before notify.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // Create the NotificationChannel, but only on API 26+
                        notificationManager.createNotificationChannelGroup(SubmissionCache.channelGroup());
                        notificationManager.createNotificationChannel(d_2.k());
                    }

                    final Context context = submissionCache.context;

                    final var notificationBuilder = new NotificationBuilder(context, "worker_channel_id");
                    notificationBuilder.category = "service";
                    notificationBuilder.channelId = "worker_channel_id";
                    notificationBuilder.notification.icon = R.drawable.cat_ic_notification;
                    // The length limit trims very long titles and text before they reach the
                    // notification.
                    notificationBuilder.contentTitle = NotificationBuilder.limitCharSequenceLength(
                            context.getString(R.string.fav_failed_notification_title));
                    // The text is the message followed directly by the cache key.
                    notificationBuilder.contentText = NotificationBuilder.limitCharSequenceLength(
                            context.getString(R.string.fav_failed_notification_text) + cacheKey);
                    final Notification notification = notificationBuilder.build();

                    Preconditions.checkNotNullExpressionValue(notification, "build(...)");

                    notificationManager.notify(notificatiodId, notification);

                    return failedResult();

                } else {
                    Preconditions.throwUninitializedPropertyAccessException("crashlyticsService");
                    throw null;
                }
            }

            return new Result.Success(outputData);
        }
    }
}
