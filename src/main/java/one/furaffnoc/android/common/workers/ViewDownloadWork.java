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

import kotlinx.coroutines.flow.internal.b_2;

import app.download.BaseDownloader;

import one.furaffnoc.android.common.services.Logger;

import parsing.MessageUtils;

import checks.Preconditions;

import cache.SubmissionCache;

public class ViewDownloadWork extends Worker {

    public ViewDownloadWork(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public final q_2 doWork() {
        String url = null;
        String name = null;
        String rating = null;
        String authorName = null;
        String originalUrl = null;
        String viewId = null;
        try {
            originalUrl = this.s.b.c("view_img_original_url");
            name = this.s.b.c("view_name");
            rating = this.s.b.c("view_rating");
            authorName = this.s.b.c("view_author_name");
            url = this.s.b.c("view_url");
            boolean isPreviousWorkFailed = s.b.b("presious_work_failed");

            if (isPreviousWorkFailed) {
                Map map = new HashMap<String, Boolean>();
                map.put("presious_work_failed", true);
                g_2 data = new g_2(map);
                g_2.d(data);

                return new p_2(data);
            }

            if (!b_2.i(this.f)) {
                Map map = new HashMap<String, Boolean>();
                map.put("presious_work_failed", true);
                g_2 data = new g_2(map);
                g_2.d(data);

                return new p_2(data);
            }

            SubmissionCache cache = new SubmissionCache();

            if (originalUrl == null || name == null || rating == null || authorName == null || url == null) {
                Map map = new HashMap<String, Boolean>();
                map.put("presious_work_failed", true);
                g_2 data = new g_2(map);
                g_2.d(data);

                return new p_2(data);
            }
            viewId = MessageUtils.extractId(url);
            cache.markDownloading(viewId);
            try {
                BaseDownloader.downloadFile(originalUrl, name, rating, authorName, url);
            } catch (Exception e) {
                if (AppServices.crashlyticsService == null) {
                    Preconditions.throwUninitializedPropertyAccessException("crashlyticsService");
                    throw null;
                }
                Logger.logException(e);
                cache.markDownloadFailed(viewId);
                Map map = new HashMap<String, Boolean>();
                map.put("presious_work_failed", true);
                g_2 data = new g_2(map);
                g_2.d(data);

                return new p_2(data);
            }
            cache.markDone(viewId);

        } catch (Exception error) {
            if (AppServices.crashlyticsService == null) {
                Preconditions.throwUninitializedPropertyAccessException("crashlyticsService");
                throw null;
            }
            Logger.logException(error);
            error.printStackTrace();
        }

        return q_2.a();
    }

}
