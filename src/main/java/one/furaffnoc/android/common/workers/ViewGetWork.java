package one.furaffnoc.android.common.workers;

import core.AppServices;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.g_2;
import androidx.work.p_2;
import androidx.work.q_2;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Y_2;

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
    public final q_2 doWork() {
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
        g_2 data = new g_2(map);
        g_2.d(data);

        return new p_2(data);
    }

    public final p_2 fetchView() {
        String viewId = "0";
        SubmissionCache cache = new SubmissionCache();
        try {
            String url = this.s.b.c("view_url");
            if (url == null) {
                Exception exc = new Exception("url not found");
                throw exc;
            }
            viewId = MessageUtils.extractId(url);
            cache.markFetching(viewId);

            Context context = AppServices.applicationContext;

            if (context == null) {
                Preconditions.throwUninitializedPropertyAccessException("applicationContext");
                throw null;
            }

            CookieJarProvider cookieProvider = new CookieJarProvider(context, 19);
            cookieProvider.requestBuilder().h(url);
            Y_2 execute = cookieProvider.execute();

            SubmissionParser parser = new SubmissionParser(execute);
            TaskResult result = new TaskResult(cookieProvider, parser);

            // Отправляем статистику по просмотру в наш api

            TaskLauncher apiService = AppServices.apiService;
            if (apiService == null) {
                Preconditions.throwUninitializedPropertyAccessException("apiService");
                throw null;
            }

            apiService.submitView(result.report);


            Map map = new HashMap<String, Object>();
            map.put("view_fav_url", result.report.favUrl);
            map.put("view_is_fav", result.report.isFav);
            map.put("view_id", MessageUtils.extractId(result.report.url));
            map.put("view_img_original_url", result.report.imageUrl);
            map.put("view_name", result.report.name);
            map.put("view_rating", result.report.rating);
            map.put("view_author_name", result.report.author);
            map.put("view_url", result.report.url);
            g_2 data = new g_2(map);
            g_2.d(data);

            return new p_2(data);
        } catch (Exception error) {
            if (AppServices.crashlyticsService == null) {
                Preconditions.throwUninitializedPropertyAccessException("crashlyticsService");
                throw null;
            }
            Logger.logException(error);

            cache.markFetchFailed(viewId);

            Map map = new HashMap<String, Boolean>();
            map.put("presious_work_failed", true);
            g_2 data = new g_2(map);
            g_2.d(data);

            return new p_2(data);
        }
    }
}
