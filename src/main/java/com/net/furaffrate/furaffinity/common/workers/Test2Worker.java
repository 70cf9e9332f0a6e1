/*
 * Worker that always succeeds with output data holding the integer 1000 under the key "secret",
 * the same key Test3Worker reads from its input.
 */
package com.net.furaffrate.furaffinity.common.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.HashMap;
import java.util.Map;

public class Test2Worker extends Worker {
  public Test2Worker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
    super(context, workerParams);
  }

  @NonNull
  @Override
  public Result doWork() {
    Integer secret = 1000;

    Map<String, Object> map = new HashMap<String, Object>();
    map.put("secret", (int) secret);
    Data outputData = new Data(map);
    Data.toByteArrayInternal(outputData);

    return new Result.Success(outputData);
  }
}
