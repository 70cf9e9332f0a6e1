package download;

import android.content.Context;
import android.os.AsyncTask;

import app.download.BaseDownloader;

import cache.SubmissionCache;

import callback.ForegroundServiceCallback;

import one.furaffnoc.android.common.services.Logger;

import parsing.MessageUtils;

/**
 * ViewDownloadService's work, off the main thread: saves a submission's image. The parameters come
 * in the service's order: original image URL, name, rating, author, page URL. Then the service
 * leaves the foreground.
 */
public final class ViewDownloadTask extends AsyncTask<String, Void, Boolean> {
    public final ForegroundServiceCallback callback;
    public final Context context;

    public ViewDownloadTask(ForegroundServiceCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    protected Boolean doInBackground(String... values) {
        String viewSrc = values[4];
        String id = MessageUtils.getViewId(viewSrc);
        SubmissionCache cache = new SubmissionCache();
        try {
            cache.markDownloading(id);
            BaseDownloader.downloadFile(values[0], values[1], values[2], values[3], viewSrc);
            cache.markDone(id);
            return true;
        } catch (Exception e) {
            Logger.logException(e);
            cache.markDownloadFailed(id);
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean done) {
        callback.stopForegroundService();
    }
}
