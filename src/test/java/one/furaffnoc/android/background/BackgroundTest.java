/*
 * Covers the app's background paths. These are the notification-check worker and service, which
 * read the site's message counters and post a summary notification, the push-message service, and
 * the action service, which removes or favorites submissions in the site inbox. Each test sets
 * preference toggles or builds an intent, runs the worker or drives the service through
 * Robolectric, and then inspects the shadow notification manager, the started-service intents or
 * the site's data.
 */
package one.furaffnoc.android.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.test.core.app.ApplicationProvider;
import androidx.work.testing.TestWorkerBuilder;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import java.util.concurrent.Executors;

import app.prefs.AppPreferences;

import core.AppServices;

import one.furaffnoc.android.AppTestBase;
import one.furaffnoc.android.R;
import one.furaffnoc.android.activity.drawer.DrawerActivity;
import one.furaffnoc.android.common.workers.CheckNotificationWork;
import one.furaffnoc.android.new1.common.coroutines.SubmissionRemoveCoroutineData;
import one.furaffnoc.android.new1.common.coroutines.ViewGetCoroutineData;
import one.furaffnoc.android.new1.common.services.CheckNotificationBackgroundService;
import one.furaffnoc.android.new1.common.services.DoActionsService;
import one.furaffnoc.android.service.MyFirebaseMessagingService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import stubs.site.MessagePages;
import stubs.site.SiteData;

/** The new-message check, push messages and the background submission actions. */
public class BackgroundTest extends AppTestBase {

    /**
     * With the master toggle and three counter types on, one summary notification with id 1 shows
     * the counts with S, C and N suffixes: 6 submissions, 2 comments and 1 note for this user.
     */
    @Test
    public void theMessageCheckPostsTheEnabledCounters() {
        loggedInAs("alice");
        Context ctx = ApplicationProvider.getApplicationContext();
        AppPreferences toggles = AppServices.sharedPreferencesServices.searchStore;
        toggles.putBoolean(true, ctx.getString(R.string.settings_key_notification_enabled));
        toggles.putBoolean(true, ctx.getString(R.string.settings_key_notification_led));      // submissions
        toggles.putBoolean(true, ctx.getString(R.string.settings_key_notification_preview));  // comments
        toggles.putBoolean(true, ctx.getString(R.string.settings_key_notification_confirm));  // notes

        // doWork() runs the check to completion on this thread, so the notification state can be
        // read right after it.
        TestWorkerBuilder.from(ctx, CheckNotificationWork.class, Executors.newSingleThreadExecutor()).build().doWork();

        Notification summary = shadowOf(notifications()).getNotification(1);
        assertEquals(ctx.getString(R.string.notification_title_new_home), summary.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("6S 2C 1N", summary.extras.getCharSequence(Notification.EXTRA_TEXT).toString().trim());
        assertEquals(1, shadowOf(notifications()).size());  // the progress notification is gone
    }

    /**
     * With only the master toggle on and no counter type enabled, the check leaves no notification
     * at all.
     */
    @Test
    public void withEveryTypeOffTheMessageCheckPostsNothing() {
        loggedInAs("alice");
        Context ctx = ApplicationProvider.getApplicationContext();
        AppServices.sharedPreferencesServices.searchStore.putBoolean(true, ctx.getString(R.string.settings_key_notification_enabled));

        TestWorkerBuilder.from(ctx, CheckNotificationWork.class, Executors.newSingleThreadExecutor()).build().doWork();

        assertEquals(0, shadowOf(notifications()).size());
    }

    @Test
    public void theMainScreenStartsTheMessageCheckAndTurningItOffStopsIt() {
        loggedInAs("alice");
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        AppPreferences toggles = AppServices.sharedPreferencesServices.searchStore;
        toggles.putBoolean(true, app.getString(R.string.settings_key_notification_enabled));
        toggles.putBoolean(true, app.getString(R.string.settings_key_notification_confirm));  // notes
        toggles.setCheckInterval(300L);
        DrawerActivity a = drawer();
        // Robolectric records started services without running them, so the drawer's start intent
        // is captured and handed to a service built here.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(CheckNotificationBackgroundService.class.getName(), start.getComponent().getClassName());
        ServiceController<CheckNotificationBackgroundService> service =
                Robolectric.buildService(CheckNotificationBackgroundService.class, start).create().startCommand(0, 1);

        // Cancelling id 1 and waiting for it to reappear, twice, proves the service checks
        // repeatedly rather than posting once.
        for (int pass = 0; pass < 2; pass++) {  // it checks again after each interval
            notifications().cancel(1);
            waitFor(() -> shadowOf(notifications()).getNotification(1) != null);
        }
        // Only the notes counter is enabled, so the text is just the site's notes count (counters
        // index 5) followed by N.
        assertEquals(MessagePages.counters(site, site.user("alice"))[5] + "N",
                shadowOf(notifications()).getNotification(1).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        a.navigationView.getMenu().performIdentifierAction(R.id.nav_settings, 0);
        idle();
        // The recorded starts are cleared, so the next started service is the request sent by the
        // settings toggle and not the earlier start.
        shadowOf(app).clearStartedServices();
        find(a, R.id.main_settings_notifications).performClick();
        Intent stop = shadowOf(app).getNextStartedService();
        assertEquals("stop", stop.getAction());
        // The stop intent is delivered as a second start command, after which the service must
        // have stopped itself.
        service.withIntent(stop).startCommand(0, 2);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    /**
     * A message with a notification block posts id 2 with the block's title as its text. A
     * data-only message then posts id 2 again with no text.
     */
    @Test
    public void aPushMessagePostsItsNotification() {
        Bundle data = new Bundle();
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.title", "New comment on Fox in the snow");
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();

        service.onMessageReceived(new RemoteMessage(data));

        Notification posted = shadowOf(notifications()).getNotification(2);
        assertEquals("New comment on Fox in the snow", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // a data-only message carries no notification block: it still posts, without a text
        Bundle dataOnly = new Bundle();
        dataOnly.putString("from", "/topics/updates");
        service.onMessageReceived(new RemoteMessage(dataOnly));
        assertNull(shadowOf(notifications()).getNotification(2).extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    /**
     * A download action whose intent carries no payload cannot run, so the service must stop
     * itself; waitFor allows for that stop coming asynchronously.
     */
    @Test
    public void anActionWithoutItsDataStopsTheService() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), DoActionsService.class).setAction("download");
        ServiceController<DoActionsService> service = Robolectric.buildService(DoActionsService.class, intent).create().startCommand(0, 1);
        waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void theRemoveActionTakesTheSubmissionOffTheInbox() {
        loggedInAs("alice");
        // The payload is the Gson JSON of the removal data, a submission path plus further paths.
        // Here /view/9203/ and /view/9204/ must both leave the inbox.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), DoActionsService.class)
                .setAction("recycle_submission_remove")
                .putExtra("recycle_submission_remove", new Gson().toJson(
                        new SubmissionRemoveCoroutineData("/view/9203/", new String[] {"/view/9204/"})));
        ServiceController<DoActionsService> service = Robolectric.buildService(DoActionsService.class, intent).create().startCommand(0, 1);

        waitFor(() -> !MessagePages.inbox(site, "alice").contains(9203));
        // Once 9203 is gone, 9204 must be gone too, and the untouched 9202 must remain.
        assertFalse(MessagePages.inbox(site, "alice").contains(9204));
        assertTrue(MessagePages.inbox(site, "alice").contains(9202));
        waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void theFavoriteActionFavoritesAndTakesTheSubmissionOffTheInbox() {
        loggedInAs("bob");
        // The submission starts out as not favorited, so the later assert proves that the action
        // added it.
        assertFalse(SiteData.of(site).isFavorite("bob", 9110));
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), DoActionsService.class)
                .setAction("recycle_submission_favorite")
                .putExtra("recycle_submission_favorite", new Gson().toJson(
                        new ViewGetCoroutineData("https://www.dordetor.net/view/9110/")));
        // The favorite action takes the full page URL, favorites the submission on the site and
        // removes it from the inbox, leaving 9109 there.
        ServiceController<DoActionsService> service = Robolectric.buildService(DoActionsService.class, intent).create().startCommand(0, 1);

        waitFor(() -> !MessagePages.inbox(site, "bob").contains(9110));
        assertTrue(SiteData.of(site).isFavorite("bob", 9110));
        assertTrue(MessagePages.inbox(site, "bob").contains(9109));
        waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
    }

    private static NotificationManager notifications() {
        // The manager is looked up from the application context on every call, and its shadow
        // holds every posted notification by id.
        return (NotificationManager) ApplicationProvider.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
