/*
 * Saves a submission's original image to device storage when auto-download on fave is enabled and
 * b_2.i accepts the application context. downloadView reads the view fields, stops early on the
 * upstream failure flag, a disabled setting or a missing field, and marks the normalized post URL
 * as started in the submission cache. If view_is_fav is true it returns without downloading;
 * otherwise downloadImage fetches the URL with OkHttp, writes the response through SavedImage and
 * adds it to the media store. Failures return success with only the failure flag set.
 */
package one.furaffnoc.android.common.workers.submission;

import core.AppServices;

import android.content.Context;

import androidx.work.Data;
import androidx.work.ListenableWorker.Result;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.io.IOException;

import app.imagecache.SavedImage;

import kotlinx.coroutines.flow.internal.b_2;

import network.ClientRequest;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import one.furaffnoc.android.common.services.Logger;
import one.furaffnoc.android.common.services.SharedPreferencesServices;

import checks.Preconditions;

import cache.SubmissionCache;

import parsing.MessageUtils;

public class SubmissionViewDownloadWork extends Worker {

    public SubmissionViewDownloadWork(final Context appContext, final WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    public static Result.Success failedResult() {
        final var data = new Data.Builder()
                .putBoolean("presious_work_failed", true)
                .build();

        return new Result.Success(data);
    }

    @Override
    public final Result doWork() {
        try {
            return downloadView();
        } catch (final Exception e) {
            return failedResult();
        }
    }

    public final Result.Success downloadView() {
        final var originalImgUrl = getInputData().getString("view_img_original_url");
        final var viewName = getInputData().getString("view_name");
        final var viewRating = getInputData().getString("view_rating");
        final var authorName = getInputData().getString("view_author_name");
        final var postUrl = getInputData().getString("view_url");
        final var previousWorkExceptionOccurred = getInputData().getBoolean("presious_work_failed", false);

        if (previousWorkExceptionOccurred)
            return failedResult();

        final SharedPreferencesServices sharedPreferencesServices = AppServices.sharedPreferencesServices;
        if (sharedPreferencesServices == null) {
            Preconditions.throwUninitializedPropertyAccessException("sharedPreferencesServices");
            throw null;
        }

        // Both must hold; if either is false the input is forwarded unchanged so chained workers
        // still run.
        final var isAllowed = sharedPreferencesServices.sessionStore.autoDownloadOnFave() && b_2.i(getApplicationContext());

        if (!isAllowed) {
            return new Result.Success(getInputData());
        }

        final var submissionCache = new SubmissionCache();

        // Checked after the setting, so a disabled download never fails on missing fields.
        if (originalImgUrl == null || viewName == null || viewRating == null || authorName == null || postUrl == null) {
            return failedResult();
        }

        final var cacheKey = MessageUtils.normalize(postUrl);
        // The started mark is recorded even when the next check skips the download.
        submissionCache.markStarted(cacheKey);

        if (getInputData().getBoolean("view_is_fav", false)) {
            return new Result.Success(getInputData());
        }

        try {
            downloadImage(originalImgUrl, viewName, viewRating, authorName, postUrl);

        } catch (Exception e) {
            if (AppServices.crashlyticsService != null) {
                Logger.logException(e);
                // Only exceptions that escape downloadImage mark the entry failed; HTTP errors are
                // caught inside it and never reach here.
                submissionCache.markFailed(cacheKey);
                return failedResult();
            }

            Preconditions.throwUninitializedPropertyAccessException("crashlyticsService");
            throw null;
        }

        return new Result.Success(getInputData());
    }

    public final void downloadImage(final String originalImgUrl, final String viewName,
                                    final String viewRating, final String authorName,
                                    final String postUrl) {
        // Built first so its target directory is known before the request runs.
        final var savedImage = new SavedImage(originalImgUrl, viewName, viewRating, authorName, postUrl);

        final var okHttpClient = new OkHttpClient();

        // HttpUrl.get throws on a malformed URL; that exception leaves downloadImage and is
        // handled by the caller's catch.
        final var request = new Request.Builder()
                .url(ClientRequest.toSiteBase(HttpUrl.get(originalImgUrl)))
                .build();

        Response response = null;

        try {
            response = okHttpClient.newCall(request).execute();

            if (!response.isSuccessful())
                throw new IOException("Unexpected code " + response);

        } catch (Exception e) {
            if (AppServices.crashlyticsService != null) {
                Logger.logException(e);
            } else {
                Preconditions.throwUninitializedPropertyAccessException("crashlyticsService");
                throw null;
            }
            // Closing and clearing the response makes the write step below skip, so a failed
            // request saves nothing.
            if (response != null) response.close();
            response = null;
        }

        if (response != null) {
            final var file = savedImage.directory;

            // mkdirs also creates any missing parent directories.
            if (!file.exists()) {
                file.mkdirs();
            }

            savedImage.writeResponse(response);
            savedImage.addToMediaStore(getApplicationContext());
        }
    }
}
