/*
 * Refreshes the favourite state of a submission as a chained step. It loads the page at
 * view_fav_url through a CookieJarProvider and parses it into a TaskResult. It then reports the
 * submission id to apiService as faved or unfaved, depending on the parsed report. All input
 * fields are passed on with view_is_fav added. A failed earlier step or a missing URL instead
 * yields success carrying only the failure flag.
 */
package one.furaffnoc.android.common.workers;

import app.cookies.CookieJarProvider;

import core.AppServices;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.Data;
import androidx.work.ListenableWorker.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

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
    public final Result doWork() {
        if (getInputData().getBoolean("presious_work_failed", false)) {
            Map map = new HashMap<String, Boolean>();
            map.put("presious_work_failed", true);
            Data data = new Data(map);
            Data.toByteArrayInternal(data);

            return new Result.Success(data);
        }

        // view_fav_url is one of the keys that ViewGetWork writes into its output.
        String url = getInputData().getString("view_fav_url");

        if (url == null) {
            Map map = new HashMap<String, Boolean>();
            map.put("presious_work_failed", true);
            Data data = new Data(map);
            Data.toByteArrayInternal(data);

            return new Result.Success(data);
        }

        CookieJarProvider cookieProvider = new CookieJarProvider(getApplicationContext(), 17);


        // The URL is set on the provider's request builder before execute is called.
        cookieProvider.requestBuilder().url(url);
        Response response = cookieProvider.execute();

        SubmissionParser parser = new SubmissionParser(response);
        TaskResult result = new TaskResult(cookieProvider, parser);

        TaskLauncher apiService = AppServices.apiService;

        if (apiService == null) {
            Preconditions.throwUninitializedPropertyAccessException("apiService");
            throw null;
        }

        ArrayList<Integer> listOne = new ArrayList<Integer>();
        // The id comes from the parsed report's view URL and is parsed with Integer.valueOf. A
        // non-numeric id throws NumberFormatException, which this method does not catch, so it
        // leaves doWork.
        listOne.add(Integer.valueOf(MessageUtils.extractId(result.report.viewUrl)));

        // The branch follows report.isFaved, while the output further down uses
        // parser.info.favorite. Both are read from the same response.
        if (result.report.isFaved) {
            apiService.submitFav(listOne);
        } else {
            apiService.submitUnFav(listOne);
        }


        // The view fields are passed on with the new state, for the download step that follows.
        Map map = new HashMap<String, Object>(getInputData().getKeyValueMap());

        Boolean getFav = parser.info.favorite;


        // put replaces any view_is_fav already present in the copied input, so the next step sees
        // the freshly parsed value.
        map.put("view_is_fav", getFav);

        Data data = new Data(map);
        Data.toByteArrayInternal(data);

        return new Result.Success(data);
    }

}
