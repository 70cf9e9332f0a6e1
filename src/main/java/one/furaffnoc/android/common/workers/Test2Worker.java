package one.furaffnoc.android.common.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.g_2;
import androidx.work.p_2;
import androidx.work.q_2;

import java.util.HashMap;
import java.util.Map;

public class Test2Worker extends Worker {

    public Test2Worker(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);

    }

    @NonNull
    @Override
    public final q_2 doWork() {
        Map map = new HashMap<String, Integer>();
        map.put("secret", 1000);
        g_2 data = new g_2(map);
        g_2.d(data);

        return new p_2(data);
    }
}
