package tasks;

import android.app.Service;
import android.os.AsyncTask;

import one.furaffnoc.android.common.services.Logger;
import one.furaffnoc.android.new1.common.services.CheckNotificationBackgroundService;

/**
 * CheckNotificationsService's check, off the main thread: the same check as the foreground
 * service's loop (browse form, header counters, one summary notification).
 */
public final class CheckNotificationsTask extends AsyncTask<Void, Void, Void> {
    public final Service service;

    public CheckNotificationsTask(Service service) {
        this.service = service;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            CheckNotificationBackgroundService.Companion.checkAndNotify(service);
        } catch (Exception e) {
            Logger.logException(e);
        }
        return null;
    }
}
