/*
 * Reads the "secret" value from its input data, writes it to the debug log and then reports
 * success.
 */
package one.furaffnoc.android.common.workers;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.ListenableWorker.Result;

public class Test3Worker extends Worker {

    public Test3Worker(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);

    }

    @NonNull
    @Override
    public final Result doWork() {
        Object secret0 = getInputData().getKeyValueMap().get("secret");

        // A missing key, or a value that is not an Integer, is logged as 0. Input produced by
        // Test2Worker would log 1000.
        Integer secret = secret0 instanceof Integer ? (Integer) secret0 : 0;
        Log.d("testtesttesttst", String.valueOf(secret));

        return Result.success();
    }
}
