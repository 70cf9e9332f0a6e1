package one.furaffnoc.android.common.workers;

import app.cookies.CookieJarProvider;

import core.AppServices;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.g_2;
import androidx.work.p_2;
import androidx.work.q_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Y_2;

import dordetor.parser.SubmissionParser;

import result.TaskResult;

import app.tasks2.TaskLauncher;

import parsing.MessageUtils;

import checks.Preconditions;

public class ViewFavWork extends Worker {

    public ViewFavWork(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public final q_2 doWork() {
        if (s.b.b("presious_work_failed")) {
            Map map = new HashMap<String, Boolean>();
            map.put("presious_work_failed", true);
            g_2 data = new g_2(map);
            g_2.d(data);

            return new p_2(data);
        }

        String url = this.s.b.c("view_fav_url");

        if (url == null) {
            Map map = new HashMap<String, Boolean>();
            map.put("presious_work_failed", true);
            g_2 data = new g_2(map);
            g_2.d(data);

            return new p_2(data);
        }

        CookieJarProvider cookieProvider = new CookieJarProvider(this.f, 17);


        cookieProvider.requestBuilder().h(url);
        Y_2 response = cookieProvider.execute();

        SubmissionParser parser = new SubmissionParser(response);
        TaskResult result = new TaskResult(cookieProvider, parser);

        TaskLauncher apiService = AppServices.apiService;

        if (apiService == null) {
            Preconditions.throwUninitializedPropertyAccessException("apiService");
            throw null;
        }

        List<Integer> listOne = new ArrayList<Integer>();
        listOne.add(Integer.valueOf(MessageUtils.extractId(result.report.url)));

        if (result.report.isFav) {
            apiService.submitFav(listOne);
        } else {
            apiService.submitUnFav(listOne);
        }


        Map map = new HashMap<String, Object>();

        Boolean getFav = parser.info.isFav;


        map.put("view_is_fav", getFav);

        g_2 data = new g_2(map);
        g_2.d(data);

        return new p_2(data);
    }

}
