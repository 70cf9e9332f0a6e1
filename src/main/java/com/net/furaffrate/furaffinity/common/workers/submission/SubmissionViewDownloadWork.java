/*
 * Saves a submission's image to local storage as one step of a chained WorkManager job. The step
 * runs only when storage is available and downloads are enabled in preferences. Otherwise the
 * input passes straight through as a success. Before downloading, it adds the normalized view URL
 * to ViewIdQueue, and it removes that entry again if the download step throws. downloadFile
 * fetches the image with OkHttp, wrapped by Firebase Performance, and hands the response to
 * ViewImageDownloader to write the file and finish up.
 */
package com.net.furaffrate.furaffinity.common.workers.submission;

import android.content.Context;

import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;
import java.util.HashMap;

import g7.AppServices;

import mg.StorageChecker;
import mg.ViewImageDownloader;

import qg.ViewIdQueue;

import rj.OkHttpClient;
import rj.Request;
import rj.Response;

import ug.CrashReporter;

import v5.UrlUtils;

public class SubmissionViewDownloadWork extends Worker {

    public SubmissionViewDownloadWork(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public final Result doWork() {
        try {
            return downloadSubmission();
        } catch (Exception err) {
            return failureResult();
        }
    }

    public final Result.Success downloadSubmission() {
        String viewImgUrl =  getInputData().getString("view_img_original_url");
        String viewName =  getInputData().getString("view_name");
        String viewRating =  getInputData().getString("view_rating");
        String viewAuthor =  getInputData().getString("view_author_name");
        String viewUrl =  getInputData().getString("view_url");

        // An earlier worker failed, so the flag is forwarded and nothing is downloaded.
        if (getInputData().getBoolean("presious_work_failed", false)) {
            return failureResult();
        }

        // If storage is unavailable or downloads are turned off, this step is skipped, and the
        // chain still continues with the original input.
        if (
            StorageChecker.isAvailable(getApplicationContext()) && AppServices
                .sharedPreferencesServices
                .downloadPreferences
                .isEnabled()
        ) {
            ViewIdQueue viewIdQueue = new ViewIdQueue();

            // All five values are needed to build the downloader, so if any one is missing the
            // step fails.
            if (viewImgUrl == null || viewName == null || viewRating == null || viewAuthor == null || viewUrl == null) {
                return failureResult();
            }

            String normalizedUrl = UrlUtils.normalize(viewUrl);
            // The URL is added before the favourite check, so a view that is already a favourite
            // is queued too.
            viewIdQueue.add(normalizedUrl);

            // When view_is_fav is true, the step returns success without downloading anything.
            if (
                getInputData().getBoolean("view_is_fav", false)
            ) {
                return new Result.Success(getInputData());
            }

            try {
                downloadFile(viewImgUrl, viewName, viewRating, viewAuthor, viewUrl);
            } catch (Exception err) {
                CrashReporter.report(err);
                // This undoes the add above, using the same normalized key.
                viewIdQueue.removeId(normalizedUrl);

                return failureResult();
            }
            return new Result.Success(getInputData());
        } else {
            return new Result.Success(getInputData());
        }
    }

    // Succeeds with a failure flag so the following chained workers skip their work.
    public final Result.Success failureResult() {
        HashMap<String, Object> errorMap = new HashMap<>();
        errorMap.put("presious_work_failed", true);
        Data errorData = new Data(errorMap);
        // Validates the data against the size limit.
        Data.toByteArrayInternal(errorData);

        return new Result.Success(errorData);
    }

    public final void downloadFile(String viewImgUrl, String viewName, String viewRating, String viewAuthor, String viewUrl) {
        ViewImageDownloader imageDownloader = new ViewImageDownloader(viewImgUrl, viewName, viewRating, viewAuthor, viewUrl);
        OkHttpClient downloadClient = new OkHttpClient();
        Request request = new Request.Builder()
            .url(viewImgUrl)
            .build();
        Response response = null;

        try {
            Response callResponse = FirebasePerfOkHttpClient.execute(downloadClient.newCall(request));

            // A response that is not 2xx is closed before the throw so its body is not left open.
            // The exception is caught just below and only reported.
            if (!callResponse.isSuccessful()) {
                callResponse.close();
                throw new IOException("Unexpected code " + callResponse);
            }
            response = callResponse;
        } catch (Exception err) {
            CrashReporter.report(err);
        }

        // A null response means the request failed and was already reported. Nothing is saved, and
        // no exception reaches downloadSubmission, so its removeId path does not run for network
        // errors.
        if (response != null) {
            // Creates the target path, with any missing parent directories, before saving into it.
            if (!imageDownloader.target.exists()) {
                imageDownloader.target.mkdirs();
            }

            imageDownloader.save(response);
            imageDownloader.finish(getApplicationContext());
        }
    }
}
