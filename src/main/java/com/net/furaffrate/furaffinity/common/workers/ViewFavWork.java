/*
 * Worker that fetches a view's favorite URL with FavRequest, parses the page into a ViewDto and
 * updates the API service's favorites to match. The view's numeric id is added when the parsed
 * page reports a favorite and removed otherwise. An earlier failure flag and a missing
 * "view_fav_url" both return success with "presious_work_failed" set.
 */
package com.net.furaffrate.furaffinity.common.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import api.ApiService;

import app.AppServices;

import dto.ViewDto;

import html.ResponseWrapper;

import network.PageRequest;

import requests.FavRequest;

import responses.ViewResponse;

import utils.TextUtils;

public class ViewFavWork extends Worker {
  public ViewFavWork(@NonNull Context context, @NonNull WorkerParameters workerParams) {
    super(context, workerParams);
  }

  @NonNull
  @Override
  public Result doWork() {
    if(getInputData().b("presious_work_failed")) {
      Map<String, Object> map = new HashMap<String, Object>();
      map.put("presious_work_failed", true);
      Data o = new Data(map);
      Data.toByteArrayInternal(o);
      return new Result.Success(o);
    }

    String viewFavUrl = getInputData().getString("view_fav_url");

    if (viewFavUrl == null) {
      Map<String, Object> map = new HashMap<String, Object>();
      map.put("presious_work_failed", true);
      Data o = new Data(map);
      Data.toByteArrayInternal(o);
      return new Result.Success(o);
    }

    // Nothing in this method catches exceptions from here on, so a failed request or parse leaves
    // doWork by throwing instead of setting the failure flag.
    PageRequest request = new FavRequest(getApplicationContext());
    request.getUrlBuilder().setUrl(viewFavUrl);
    ResponseWrapper responseWrapper = new ResponseWrapper(request.execute());
    ViewDto responseDto = new ViewResponse(request, responseWrapper).viewDto;

    ApiService apiService = AppServices.getApiService();

    ArrayList<Integer> viewIdToQueueList = new ArrayList<>();

    // Integer.valueOf throws NumberFormatException if the extracted id is not a decimal number.
    viewIdToQueueList.add(Integer.valueOf(TextUtils.extractId(responseDto.url)));

    if (responseDto.isFav) {
      apiService.addFavorites(viewIdToQueueList);
    } else {
      apiService.removeFavorites(viewIdToQueueList);
    }

    Map<String, Object> map = new HashMap<String, Object>();
    // The output flag is read from the response wrapper's view, not from the parsed DTO used
    // above.
    map.put("view_is_fav", responseWrapper.view.isFav.booleanValue());
    Data o = new Data(map);
    Data.toByteArrayInternal(o);

    return new Result.Success(o);
  }
}
