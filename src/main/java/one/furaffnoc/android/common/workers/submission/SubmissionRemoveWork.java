/*
 * Worker that takes a view id and a list of submissions from its input and passes both to d_2.w,
 * restoring the cache entry for that view if the call throws. Every failure path returns success
 * carrying only the "presious_work_failed" flag, so a chained worker that reads the flag skips its
 * own step; on success the input is passed on unchanged.
 */
package one.furaffnoc.android.common.workers.submission;

import core.AppServices;

import android.content.Context;

import androidx.work.Data;
import androidx.work.ListenableWorker.Result;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.bumptech.glide.d_2;

import one.furaffnoc.android.common.services.Logger;

import checks.Preconditions;

import cache.SubmissionCache;

public class SubmissionRemoveWork extends Worker {

    public SubmissionRemoveWork(final Context appContext, final WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    /**
     * Success rather than failure keeps the rest of the chain running, and the output holds
     * nothing but the flag.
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
            return removeSubmissions();

        } catch (final Exception _e) {
            return failedResult();
        }
    }

    public final Result.Success removeSubmissions() {
        final var viewId = getInputData().getString("view_id");
        final var removeableSubmissions = getInputData().getStringArray("submissions_remove_list");
        // Set by a failed earlier worker, so this worker stops before touching anything.
        final var previousWorkExceptionOccurred = getInputData().getBoolean("presious_work_failed", false);

        if (previousWorkExceptionOccurred)
            return failedResult();

        final var submissionCache = new SubmissionCache();

        // An empty array is not null and passes this check.
        if (viewId == null || removeableSubmissions == null) {
            return failedResult();
        }

        try {
            d_2.w(viewId, removeableSubmissions);
        } catch (final Exception e) {
            if (AppServices.crashlyticsService != null) {
                Logger.logException(e);
                // The view's cache entry is restored only when logging is available; otherwise the
                // worker throws.
                submissionCache.restore(viewId);
                return failedResult();
            } else {
                Preconditions.throwUninitializedPropertyAccessException("crashlyticsService");
                throw null;
            }
        }

        // Forwarding the whole input lets the next worker read the same keys.
        return new Result.Success(getInputData());
    }
}
