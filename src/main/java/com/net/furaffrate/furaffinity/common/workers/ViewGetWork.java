/*
 * Worker that downloads a view page, saves the parsed ViewDto through the API service and returns
 * its fields under the keys that ViewFavWork and ViewDownloadWork read. The view's id is marked as
 * loading in ViewIdQueue before the request, and only the failure path removes that mark here. A
 * failure caught in either fetchAndSave or doWork becomes a success carrying
 * "presious_work_failed" = true, which makes the workers that check this flag stop early.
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

import html.ResponseWrapper;

import network.PageRequest;

import queue.ViewIdQueue;

import requests.ViewRequest;

import responses.ViewResponse;

import utils.TextUtils;

public class ViewGetWork extends Worker {
  public ViewGetWork(@NonNull Context context, @NonNull WorkerParameters params) {
    super(context, params);
  }

  @NonNull
  @Override
  public Result doWork() {
    try {
      return fetchAndSave();
    } catch (Exception e) {
      AppServices.getCrashlyticsService().logEvent(e);
      e.printStackTrace();
      // Reached only by exceptions thrown outside fetchAndSave's inner try, such as from the
      // queue.
      return buildFailureResult();
    }
  }

  @NonNull
  public final Result.Success fetchAndSave() {
    ViewIdQueue queue = new ViewIdQueue();
    // Defaults to "0" so that removeLoading has a value even when the URL is missing and extractId
    // never ran.
    String id = "0";

    try {
      String url = getInputData().getString("view_url");

      if (url == null) {
        throw new Exception("url not found");
      }

      id = TextUtils.extractId(url);
      queue.addLoading(id);

      Context applicationContext = AppServices.getApplicationContext();

      PageRequest request = new ViewRequest(applicationContext);
      request.getUrlBuilder().setUrl(url);

      ResponseWrapper responseWrapper = new ResponseWrapper(request.execute());
      ViewResponse response = new ViewResponse(request, responseWrapper);

      AppServices.getApiService().saveView(response.viewDto);

      Map<String, Object> resultMap = new HashMap<String, Object>();
      resultMap.put("view_fav_url", response.viewDto.favUrl);
      resultMap.put("view_is_fav", response.viewDto.isFav.booleanValue());
      // view_id holds, as a string, the id extracted from the parsed URL.
      resultMap.put("view_id", TextUtils.extractId(response.viewDto.url));
      resultMap.put("view_img_original_url", response.viewDto.imgOriginalUrl);
      resultMap.put("view_name", response.viewDto.name);
      resultMap.put("view_rating", response.viewDto.rating);
      resultMap.put("view_author_name", response.viewDto.authorName);
      resultMap.put("view_url", response.viewDto.url);
      Data o = new Data(resultMap);
      Data.toByteArrayInternal(o);

      return new Result.Success(o);
    } catch (Exception e) {
      AppServices.getCrashlyticsService().logEvent(e);
    }

    // Reached only after a caught exception; the success return above skips this line, leaving the
    // loading mark in place.
    queue.removeLoading(id);

    return buildFailureResult();
  }

  public final Result.Success buildFailureResult() {
    Map<String, Object> map = new HashMap<String, Object>();
    map.put("presious_work_failed", true);
    Data o = new Data(map);
    Data.toByteArrayInternal(o);
    return new Result.Success(o);
  }
}
