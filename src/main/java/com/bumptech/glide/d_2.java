package com.bumptech.glide;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.content.ContextCompat;

import app.cookies.CookieJarProvider;

import core.AppServices;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import parsing.MessageUtils;

import one.furaffnoc.android.R;
import one.furaffnoc.android.new1.common.services.CheckNotificationBackgroundService;

/**
 * The app's notification settings (the app's code, not Glide's, though it sits in this package).
 * y() applies them to the new-message check: with notifications on it starts
 * CheckNotificationBackgroundService (a repeated start restarts its loop, so a new interval
 * applies at once), with them off it sends the service the action "stop". It also creates the
 * three channels the app posts to: "common_channel_id" (new messages and pushes),
 * "channel_service_foreground" (the background services) and "worker_channel_id" (background
 * work on submissions). Channels exist from API 26; below that y() creates none. Creating a
 * channel that exists already only updates its name, so y() may run on every start.
 *
 * w(id, list) removes submissions from the user's submissions inbox on the site: the one with
 * that id (or view link) and the ones listed (the deleted submissions the inbox still lists),
 * in one POST of the inbox's remove form.
 */
public final class d_2 {
    private d_2() {
    }

    /** Throws IllegalStateException when the site could not be reached or refused the form. */
    public static void w(String id, String[] list) {
        CookieJarProvider client = new CookieJarProvider(AppServices.applicationContext, 13, 0);
        FormBody.Builder form = new FormBody.Builder();
        form.add("messagecenter-action", "remove_checked");
        form.add("submissions[]", MessageUtils.getViewId(id));
        if (list != null) {
            for (String other : list) {
                if (other != null && !other.isEmpty()) {
                    form.add("submissions[]", MessageUtils.getViewId(other));
                }
            }
        }
        Request.Builder request = client.requestBuilder();
        request.url("https://www.dordetor.net/msg/submissions/");
        request.post(form.build());
        Response response = client.execute();
        if (response == null) {
            throw new IllegalStateException("submission " + id + " not removed: no answer");
        }
        try {
            if (!response.isSuccessful()) {
                throw new IllegalStateException("submission " + id + " not removed: " + response.code());
            }
        } finally {
            response.close();
        }
    }

    public static void y() {
        Context app = AppServices.applicationContext;
        Intent check = new Intent(app, CheckNotificationBackgroundService.class);
        if (!AppServices.sharedPreferencesServices.searchStore.isBackgroundServiceEnabled()) {
            check.setAction("stop");
        }
        ContextCompat.startForegroundService(app, check);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        Context context = AppServices.applicationContext;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        manager.createNotificationChannel(new NotificationChannel("common_channel_id",
                context.getString(R.string.notification_channel_common), NotificationManager.IMPORTANCE_DEFAULT));
        manager.createNotificationChannel(new NotificationChannel("channel_service_foreground",
                context.getString(R.string.notification_channel_service), NotificationManager.IMPORTANCE_LOW));
        manager.createNotificationChannel(new NotificationChannel("worker_channel_id",
                context.getString(R.string.notification_channel_worker), NotificationManager.IMPORTANCE_LOW));
    }

    /**
     * The "worker_channel_id" channel (background work on submissions), for the callers that
     * create it themselves before posting; API 26 and up only.
     */
    public static NotificationChannel k() {
        Context context = AppServices.applicationContext;
        return new NotificationChannel("worker_channel_id",
                context.getString(R.string.notification_channel_worker), NotificationManager.IMPORTANCE_LOW);
    }
}
