/*
 * Worker that reads the "secret" entry from its input data, logs it under a debug tag and always
 * succeeds.
 */
package com.net.furaffrate.furaffinity.common.workers;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class Test3Worker extends Worker {
  public Test3Worker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
    super(context, workerParams);
  }

  @NonNull
  @Override
  public Result doWork() {
    Object secret = getInputData().getKeyValueMap().get("secret");

    // A missing key or a value of another type logs 0 instead.
    Log.d("testtesttesttst", String.valueOf(((secret instanceof Integer) ? (Integer) secret : 0)));

    return new Result.Success();
  }
}
