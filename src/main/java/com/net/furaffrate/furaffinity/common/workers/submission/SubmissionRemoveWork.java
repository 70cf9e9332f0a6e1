/*
 * Removes a list of submissions through SubmissionApi as one step of a chained WorkManager job. It
 * reads a view id and a String[] remove list from its input. It does nothing if an earlier step
 * set the failure flag. Every outcome is reported to WorkManager as a success: a real success
 * passes the input on, and a failure returns only the failure flag.
 */
package com.net.furaffrate.furaffinity.common.workers.submission;

import android.content.Context;

import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.HashMap;

import qg.ViewIdQueue;

import u8.SubmissionApi;

import ug.CrashReporter;

public class SubmissionRemoveWork extends Worker {

    public SubmissionRemoveWork(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public final Result doWork() {
        try {
            // Any exception is turned into the flagged success, so WorkManager never sees this
            // worker fail and the chain keeps running.
            return this.removeSubmissions();
        } catch (Exception err) {
            return this.failureResult();
        }
    }

    public final Result.Success removeSubmissions() {
        String viewId = getInputData().getString("view_id");
        Object removeListValue = getInputData().getKeyValueMap().get("submissions_remove_list");
        // The list counts only when it is stored as a String[]. A missing key or any other type
        // gives null, and that leads to the failure result below.
        String[] removeList = removeListValue instanceof String[] ? (String[]) removeListValue : null;

        // An earlier worker in the chain failed, so the flag is passed on without calling the API.
        if (getInputData().getBoolean("presious_work_failed", false)) {
            return failureResult();
        }

        ViewIdQueue viewIdQueue = new ViewIdQueue();

        if (viewId != null && removeList != null) {
            try {
                SubmissionApi.remove(viewId, removeList);
            } catch (Exception err) {
                CrashReporter.report(err);
                // Before the failure is signalled, the view id is handed back to the queue through
                // restore.
                viewIdQueue.restore(viewId);

                return failureResult();
            }
            // The input is passed on unchanged so later workers can read the same keys.
            return new Result.Success(getInputData());
        } else {
            return failureResult();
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
