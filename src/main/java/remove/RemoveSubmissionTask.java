package remove;

import android.os.AsyncTask;

import cache.SubmissionCache;

import callback.ForegroundServiceCallback;

import com.bumptech.glide.d_2;

import java.util.ArrayList;

import one.furaffnoc.android.common.services.Logger;

/**
 * SubmissionRemoveService's work, off the main thread: removes the submission (its view id) and
 * the listed entries from the inbox, shown in the submission's notification; then the service
 * leaves the foreground.
 */
public final class RemoveSubmissionTask extends AsyncTask<String, Void, Boolean> {
    public final ForegroundServiceCallback callback;
    public final ArrayList<String> removeList;

    public RemoveSubmissionTask(ForegroundServiceCallback callback, ArrayList<String> removeList) {
        this.callback = callback;
        this.removeList = removeList;
    }

    @Override
    protected Boolean doInBackground(String... viewIds) {
        String viewId = viewIds[0];
        SubmissionCache cache = new SubmissionCache();
        try {
            cache.mark(viewId);
            d_2.w(viewId, removeList == null ? new String[0] : removeList.toArray(new String[0]));
            cache.complete(viewId);
            return true;
        } catch (Exception e) {
            Logger.logException(e);
            cache.failRemove(viewId);
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean done) {
        callback.stopForegroundService();
    }
}
