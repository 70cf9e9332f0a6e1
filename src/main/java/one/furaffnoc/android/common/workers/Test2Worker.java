/*
 * Builds a map holding the integer 1000 under the key "secret", wraps it in Data and returns it as
 * a successful result. WorkManager hands that output as input to any worker chained after this
 * one.
 */
package one.furaffnoc.android.common.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.Data;
import androidx.work.ListenableWorker.Result;

import java.util.HashMap;
import java.util.Map;

public class Test2Worker extends Worker {

    public Test2Worker(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);

    }

    @NonNull
    @Override
    public final Result doWork() {
        Map map = new HashMap<String, Integer>();
        map.put("secret", 1000);
        Data data = new Data(map);
        Data.toByteArrayInternal(data);

        return new Result.Success(data);
    }
}
