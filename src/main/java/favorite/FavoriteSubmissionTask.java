package favorite;

import android.os.AsyncTask;

import app.cookies.CookieJarProvider;
import app.download.BaseDownloader;

import cache.SubmissionCache;

import com.bumptech.glide.c_2;
import com.bumptech.glide.d_2;

import core.AppServices;

import dordetor.parser.SubmissionParser;

import one.furaffnoc.android.common.services.Logger;

import params.FavoriteParams;

import parsing.MessageUtils;

import result.TaskResult;

import views.ErrorReport;

/**
 * SubmissionFavService's work on one submission of the inbox, off the main thread: loads its page
 * (and sends the view statistics), favorites it unless it already is, downloads it when the
 * settings ask for downloads on favorite, then removes it and the listed entries from the inbox.
 * Progress and failure show in the submission's notification; at the end the service leaves the
 * foreground.
 */
public final class FavoriteSubmissionTask extends AsyncTask<String, Void, Boolean> {
    public final FavoriteParams params;

    public FavoriteSubmissionTask(FavoriteParams params) {
        this.params = params;
    }

    @Override
    protected Boolean doInBackground(String... urls) {
        String viewSrc = urls[0];
        String id = params.viewId != null ? params.viewId : MessageUtils.getViewId(viewSrc);
        SubmissionCache cache = new SubmissionCache();
        try {
            cache.markFetching(id);
            CookieJarProvider client = new CookieJarProvider(AppServices.applicationContext, 19);
            client.requestBuilder().url(viewSrc);
            TaskResult result = new TaskResult(client, new SubmissionParser(client.execute()));
            if (result.failed || result.report == null) {
                throw new IllegalStateException("submission page not loaded: " + result.message);
            }
            ErrorReport report = result.report;
            AppServices.apiService.submitView(report);
            if (!Boolean.TRUE.equals(report.isFaved)) {
                cache.markFavorite(id);
                c_2.i(report.favUrl);
            }
            if (AppServices.sharedPreferencesServices.sessionStore.autoDownloadOnFave()) {
                cache.markDownload(id);
                BaseDownloader.downloadFile(report.viewOriginalSrc, report.viewTitle,
                        report.viewStatisticRating, report.viewAuthorName, report.viewUrl);
            }
            cache.mark(id);
            String[] removeList = params.removeList == null ? new String[0] : params.removeList.toArray(new String[0]);
            d_2.w(id, removeList);
            cache.complete(id);
            return true;
        } catch (Exception e) {
            Logger.logException(e);
            cache.fail(id);
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean done) {
        if (params.service != null) {
            params.service.stopForegroundNotification();
        }
    }
}
