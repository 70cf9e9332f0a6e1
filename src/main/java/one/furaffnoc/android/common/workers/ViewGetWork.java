/*
 * Fetches a submission page and turns it into input for the following chain steps. fetchView reads
 * view_url, marks the id as fetching in SubmissionCache and loads the page through a
 * CookieJarProvider. It sends the parsed report to apiService.submitView and returns the report's
 * fields under the view_* keys that ViewFavWork and ViewDownloadWork read. On an error it marks
 * the fetch failed and returns success carrying only "presious_work_failed". doWork adds the same
 * fallback for errors that escape fetchView.
 */
package one.furaffnoc.android.common.workers;

import core.AppServices;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.Data;
import androidx.work.ListenableWorker.Result;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

import app.cookies.CookieJarProvider;

import dordetor.parser.SubmissionParser;

import result.TaskResult;

import app.tasks2.TaskLauncher;

import cache.SubmissionCache;

import one.furaffnoc.android.common.services.Logger;

import parsing.MessageUtils;

import checks.Preconditions;

public class ViewGetWork extends Worker {

    public ViewGetWork(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public final Result doWork() {
        // fetchView catches its own exceptions, so this catch is reached when the SubmissionCache
        // constructor or fetchView's catch block throws, for example from Logger.logException or
        // markFetchFailed.
        try {
            return fetchView();
        } catch (Exception error) {
            if (AppServices.crashlyticsService == null) {
                Preconditions.throwUninitializedPropertyAccessException("crashlyticsService");
                throw null;
            }
            Logger.logException(error);

            error.printStackTrace();
        }

        Map map = new HashMap<String, Boolean>();
        map.put("presious_work_failed", true);
        Data data = new Data(map);
        Data.toByteArrayInternal(data);

        return new Result.Success(data);
    }

    public final Result.Success fetchView() {
        // Starts as "0", so a failure before the id is extracted, such as a missing view_url,
        // marks the fetch failed under "0".
        String viewId = "0";
        SubmissionCache cache = new SubmissionCache();
        try {
            String url = getInputData().getString("view_url");
            if (url == null) {
                // A missing URL is raised as an exception so that the shared catch below produces
                // the flagged result.
                Exception exc = new Exception("url not found");
                throw exc;
            }
            viewId = MessageUtils.extractId(url);
            cache.markFetching(viewId);

            // The CookieJarProvider is built from the application context held in AppServices,
            // which must be set beforehand.
            Context context = AppServices.applicationContext;

            if (context == null) {
                Preconditions.throwUninitializedPropertyAccessException("applicationContext");
                throw null;
            }

            CookieJarProvider cookieProvider = new CookieJarProvider(context, 19);
            cookieProvider.requestBuilder().url(url);
            Response execute = cookieProvider.execute();

            SubmissionParser parser = new SubmissionParser(execute);
            TaskResult result = new TaskResult(cookieProvider, parser);

            // Отправляем статистику по просмотру в наш api

            TaskLauncher apiService = AppServices.apiService;
            if (apiService == null) {
                Preconditions.throwUninitializedPropertyAccessException("apiService");
                throw null;
            }

            // Statistics are sent before the output is built. If submitView throws, the step ends
            // flagged and no view fields reach later steps.
            apiService.submitView(result.report);


            // view_id is taken from the report's own URL, and view_fav_url feeds ViewFavWork. The
            // remaining fields feed ViewDownloadWork, which requires all five of them to be
            // non-null.
            Map map = new HashMap<String, Object>();
            map.put("view_fav_url", result.report.favUrl);
            map.put("view_is_fav", result.report.isFaved);
            map.put("view_id", MessageUtils.extractId(result.report.viewUrl));
            map.put("view_img_original_url", result.report.viewOriginalSrc);
            map.put("view_name", result.report.viewTitle);
            map.put("view_rating", result.report.viewStatisticRating);
            map.put("view_author_name", result.report.viewAuthorName);
            map.put("view_url", result.report.viewUrl);
            Data data = new Data(map);
            Data.toByteArrayInternal(data);

            return new Result.Success(data);
        } catch (Exception error) {
            if (AppServices.crashlyticsService == null) {
                Preconditions.throwUninitializedPropertyAccessException("crashlyticsService");
                throw null;
            }
            Logger.logException(error);

            // Uses whatever viewId held when the error occurred: the extracted id, or "0" if
            // extraction had not finished.
            cache.markFetchFailed(viewId);

            Map map = new HashMap<String, Boolean>();
            map.put("presious_work_failed", true);
            Data data = new Data(map);
            Data.toByteArrayInternal(data);

            return new Result.Success(data);
        }
    }
}
