/*
 * Downloads the original image of a viewed submission as one step of a work chain. doWork reads
 * the view_* fields written by an earlier step and tracks progress in a SubmissionCache keyed by
 * the id taken from view_url. It marks the id as downloading, calls BaseDownloader.downloadFile,
 * then marks the id done or failed. Each early exit returns success carrying only
 * "presious_work_failed" set to true, so later steps can skip their own work without the chain
 * being cancelled.
 */
package one.furaffnoc.android.common.workers;

import core.AppServices;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.Data;
import androidx.work.ListenableWorker.Result;

import java.util.HashMap;
import java.util.Map;

import kotlinx.coroutines.flow.internal.b_2;

import app.download.BaseDownloader;

import one.furaffnoc.android.common.services.Logger;

import parsing.MessageUtils;

import checks.Preconditions;

import cache.SubmissionCache;

public class ViewDownloadWork extends Worker {

    public ViewDownloadWork(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public final Result doWork() {
        String url = null;
        String name = null;
        String rating = null;
        String authorName = null;
        String originalUrl = null;
        String viewId = null;
        try {
            originalUrl = getInputData().getString("view_img_original_url");
            name = getInputData().getString("view_name");
            rating = getInputData().getString("view_rating");
            authorName = getInputData().getString("view_author_name");
            url = getInputData().getString("view_url");
            boolean isPreviousWorkFailed = getInputData().getBoolean("presious_work_failed", false);

            // A step that already received the failure flag does nothing except forward the flag.
            if (isPreviousWorkFailed) {
                Map map = new HashMap<String, Boolean>();
                map.put("presious_work_failed", true);
                Data data = new Data(map);
                Data.toByteArrayInternal(data);

                return new Result.Success(data);
            }

            // When b_2.i returns false for the application context, the step ends early with the
            // same failure flag.
            if (!b_2.i(getApplicationContext())) {
                Map map = new HashMap<String, Boolean>();
                map.put("presious_work_failed", true);
                Data data = new Data(map);
                Data.toByteArrayInternal(data);

                return new Result.Success(data);
            }

            SubmissionCache cache = new SubmissionCache();

            // downloadFile takes all five fields, so any null one becomes a flagged success
            // instead of an exception.
            if (originalUrl == null || name == null || rating == null || authorName == null || url == null) {
                Map map = new HashMap<String, Boolean>();
                map.put("presious_work_failed", true);
                Data data = new Data(map);
                Data.toByteArrayInternal(data);

                return new Result.Success(data);
            }
            // This id keys every cache update that follows, so markDownloading, markDone and
            // markDownloadFailed all refer to the same entry.
            viewId = MessageUtils.extractId(url);
            cache.markDownloading(viewId);
            try {
                BaseDownloader.downloadFile(originalUrl, name, rating, authorName, url);
            } catch (Exception e) {
                if (AppServices.crashlyticsService == null) {
                    Preconditions.throwUninitializedPropertyAccessException("crashlyticsService");
                    throw null;
                }
                Logger.logException(e);
                cache.markDownloadFailed(viewId);
                Map map = new HashMap<String, Boolean>();
                map.put("presious_work_failed", true);
                Data data = new Data(map);
                Data.toByteArrayInternal(data);

                return new Result.Success(data);
            }
            cache.markDone(viewId);

        } catch (Exception error) {
            if (AppServices.crashlyticsService == null) {
                Preconditions.throwUninitializedPropertyAccessException("crashlyticsService");
                throw null;
            }
            Logger.logException(error);
            error.printStackTrace();
        }

        // Reached after markDone or after the outer catch, and returns success with empty output
        // data.
        return Result.success();
    }

}
