/*
 * Worker that saves a view's details through AppServices.saveViewDetails, using the image URL,
 * name, rating, author name and URL from its input; these are the same keys ViewGetWork writes.
 * The view's id goes through ViewIdQueue: it is added before the save, removed if the save throws
 * and completed after it. Each early exit returns success carrying "presious_work_failed" = true
 * rather than failure, so that flag is what marks a failed step.
 */
package com.net.furaffrate.furaffinity.common.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.HashMap;
import java.util.Map;

import app.AppServices;

import queue.ViewIdQueue;

import storage.StorageChecker;

import utils.TextUtils;

public class ViewDownloadWork extends Worker {

  public ViewDownloadWork(@NonNull Context context, @NonNull WorkerParameters workerParams) {
    super(context, workerParams);
  }

  @NonNull
  @Override
  public Result doWork() {
    try {
      String originalUrl = getInputData().getString("view_img_original_url");
      String name = getInputData().getString("view_name");
      String rating = getInputData().getString("view_rating");
      String authorName = getInputData().getString("view_author_name");
      String url = getInputData().getString("view_url");

      // An earlier step's failure flag is passed on before storage or the queue are touched.
      if(getInputData().b("presious_work_failed")) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("presious_work_failed", true);
        Data o = new Data(map);
        Data.toByteArrayInternal(o);
        return new Result.Success(o);
      }

      if (!StorageChecker.isStorageAvailable(getApplicationContext())) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("presious_work_failed", true);
        Data o = new Data(map);
        Data.toByteArrayInternal(o);
        return new Result.Success(o);
      }

      ViewIdQueue queue = new ViewIdQueue();

      // All five values are checked before extractId runs on url, so partial input never reaches
      // the queue.
      if (originalUrl == null || name == null || rating == null || authorName == null || url == null) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("presious_work_failed", true);
        Data o = new Data(map);
        Data.toByteArrayInternal(o);
        return new Result.Success(o);
      }
      String id = TextUtils.extractId(url);

      queue.add(id);

      try {
        AppServices.saveViewDetails(originalUrl, name, rating, authorName, url);
      } catch (Exception e) {
        AppServices.getCrashlyticsService().logEvent(e);
        // Undoes the add above before reporting the failure flag.
        queue.remove(id);

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("presious_work_failed", true);
        Data o = new Data(map);
        Data.toByteArrayInternal(o);
        return new Result.Success(o);
      }

      queue.complete(id);
    } catch (Exception e) {
      // An exception thrown anywhere else, such as from extractId or the queue, is logged and
      // falls through to a success with no output data, so the failure flag is not set.
      AppServices.getCrashlyticsService().logEvent(e);
      e.printStackTrace();
    }

    return new Result.Success();
  }
}
