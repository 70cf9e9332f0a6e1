/*
 * Last step of a chained WorkManager job. It marks the normalized view URL as complete in
 * ViewIdQueue. If an earlier step set the failure flag, it forwards that flag instead. Exceptions
 * are reported and printed, then turned into the flagged success.
 */
package com.net.furaffrate.furaffinity.common.workers.submission;

import android.content.Context;

import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.HashMap;

import qg.ViewIdQueue;

import ug.CrashReporter;

import v5.UrlUtils;

public class SubmissionViewEndWork extends Worker {

    public SubmissionViewEndWork(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public final Result doWork() {
        try {
            return endView();
        } catch (Exception err) {
            CrashReporter.report(err);
            err.printStackTrace();

            return failureResult();
        }
    }

    public final Result.Success endView() {
        if (getInputData().getBoolean("presious_work_failed", false)) {
            return failureResult();
        }

        // The URL is normalized the same way the earlier workers normalize it, so complete gets
        // the key those workers used.
        String viewUrl = UrlUtils.normalize(getInputData().getString("view_url"));
        ViewIdQueue viewIdQueue = new ViewIdQueue();
        viewIdQueue.complete(viewUrl);

        // This returns empty output data, because no later step needs the view fields.
        return new Result.Success();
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
