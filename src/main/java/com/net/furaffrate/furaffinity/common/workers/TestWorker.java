/*
 * Worker that sleeps one second at a time for up to 80000 iterations, logging the running count,
 * and succeeds once the loop completes.
 */
package com.net.furaffrate.furaffinity.common.workers;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.AppServices;

public class TestWorker extends Worker {

  public TestWorker(@NonNull Context context, @NonNull WorkerParameters params) {
    super(context, params);
  }

  @NonNull
  @Override
  public Result doWork() {
    // 80000 one-second sleeps is about 22 hours. An interrupt is logged and ends the work.
    Integer i = 0;

    while (i < 80000) {
      try {
        Thread.sleep(1000);
      } catch (InterruptedException e) {
        AppServices.getCrashlyticsService().logEvent(e);
        e.printStackTrace();
        // Catching InterruptedException clears the thread's interrupt status, so it is set again
        // before the work returns failure.
        Thread.currentThread().interrupt();
        return new Result.Failure();
      }
      i = i + 1;
      // Logging comes after the increment, so the logged values run from 1 to 80000.
      Log.d("lulussss", String.valueOf(i));
    }

    return new Result.Success();
  }
}
