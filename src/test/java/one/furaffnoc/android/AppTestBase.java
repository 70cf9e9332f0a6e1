package one.furaffnoc.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import core.AppServices;

import glide.options.AndroidCookieStore;

import okhttp3.Cookie;

import one.furaffnoc.android.activity.drawer.DrawerActivity;
import one.furaffnoc.android.activity.start.StartActivity;

import org.junit.After;
import org.junit.Before;
import org.json.JSONException;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.api.MakerApiStandIn;
import stubs.site.SiteStandIn;

/** Starts the site and maker-API stand-ins and points the app at them; helpers to drive the app. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public abstract class AppTestBase {
    protected SiteStandIn site;
    protected MakerApiStandIn api;

    @Before
    public void startStandIns() throws Exception {
        site = new SiteStandIn().start();
        api = new MakerApiStandIn().start();
        System.setProperty("site.base.url", site.url());
        System.setProperty("api.base.url", api.url() + "/");
    }

    @After
    public void stopStandIns() {
        System.clearProperty("site.base.url");
        System.clearProperty("api.base.url");
        closeQuietly(site);
        closeQuietly(api);
        // What the app left open fails against the stopped stand-ins within this test, not in the next one's set-up.
        try {
            Thread.sleep(200);
            idle();
        } catch (Exception e) {
            System.err.println("after the test: " + e);
        }
    }

    /** A stand-in still answering a request the app left open may not stop in time; that's no test failure. */
    private static void closeQuietly(AutoCloseable standIn) {
        try {
            standIn.close();
        } catch (Exception e) {
            System.err.println("stand-in did not stop cleanly: " + e);
        }
    }

    /** Stores a session of the user in the app's cookie jar and session store, as a login does. */
    protected void loggedInAs(String user) {
        String[] cookie = site.sessionCookieFor(user).split("=", 2);
        new AndroidCookieStore(ApplicationProvider.getApplicationContext()).saveAll(List.of(new Cookie.Builder()
                .name(cookie[0]).value(cookie[1]).hostOnlyDomain("127.0.0.1").path("/")
                .expiresAt(System.currentTimeMillis() + 3_600_000L).build()));
        AppServices.sharedPreferencesServices.sessionStore.setSortOrder(site.user(user).displayName());
        AppServices.sharedPreferencesServices.sessionStore.setStartPage("https://www.dordetor.net" + site.user(user).profilePath());
    }

    /** test code only: a purchased, acknowledged item as Play would report it */
    protected static Purchase paidPurchase() throws JSONException {
        return new Purchase("{\"orderId\":\"GPA.test\",\"packageName\":\"one.furaffnoc.android\","
                + "\"productId\":\"premium\",\"purchaseTime\":1700000000000,\"purchaseState\":0,"
                + "\"purchaseToken\":\"test-token\",\"acknowledged\":true}", "");
    }

    /** The main screen, with its start panel shown. */
    protected DrawerActivity drawer() {
        DrawerActivity activity = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Runs the main looper until the condition holds (the app's tasks run on other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("condition not met in time");
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts the activity shows. */
    protected static List<String> texts(Activity activity) {
        return AppRunner.texts(activity.getWindow().getDecorView(), new ArrayList<>());
    }

    /** The texts the dialog shows. */
    protected static List<String> texts(Dialog dialog) {
        return AppRunner.texts(dialog.getWindow().getDecorView(), new ArrayList<>());
    }

    /** Waits until the activity shows the text. */
    protected static void waitForText(Activity activity, String text) {
        waitFor(() -> texts(activity).contains(text));
    }

    /** The fragment the navigation host shows now. */
    protected static Fragment shownFragment(FragmentActivity activity) {
        Fragment host = activity.getSupportFragmentManager().getFragments().get(0);
        List<Fragment> shown = host.getChildFragmentManager().getFragments();
        return shown.isEmpty() ? null : shown.get(shown.size() - 1);
    }

    /** Starts the launcher screen (with that intent; null: as the launcher does) and waits for the screen it opens. */
    protected static Intent nextScreen(Intent start) {
        Robolectric.buildActivity(StartActivity.class, start).setup();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    /** The next activity the app started, or null. */
    protected static Intent nextStarted() {
        return shadowOf((android.app.Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
    }

    protected static View find(Activity activity, int id) {
        return activity.findViewById(id);
    }
}
