/*
 * Counts through 80,000 steps, sleeping one second per step, which is about 22 hours in total. It
 * logs each count at debug level. An interrupt logs the exception and ends the work as a failure.
 */
package one.furaffnoc.android.common.workers;

import core.AppServices;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.ListenableWorker.Result;

import one.furaffnoc.android.common.services.Logger;

import checks.Preconditions;

public class TestWorker extends Worker {

    public TestWorker(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);

    }

    @NonNull
    @Override
    public final Result doWork() {

        for (Integer i = 0; i < 80_000; i++) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e1) {
                if (AppServices.crashlyticsService == null) {
                    // Logger.logException is reached only when AppServices.crashlyticsService is
                    // set. Otherwise the Preconditions call is expected to throw, and throw null
                    // ends the catch block either way.
                    Preconditions.throwUninitializedPropertyAccessException("crashlyticsService");
                    throw null;
                }
                Logger.logException(e1);

                e1.printStackTrace();
                // Catching InterruptedException clears the thread's interrupted flag, so it is set
                // again here for code that checks it after the worker returns.
                Thread.currentThread().interrupt();
                return Result.failure();
            }
            // Logs i + 1, so the logged counts run from 1 to 80000.
            Log.d("lulussss", String.valueOf(i + 1));
        }

        return Result.success();
    }
}
