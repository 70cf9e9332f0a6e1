package one.furaffnoc.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import java.util.List;

import glide.options.AndroidCookieStore;

import okhttp3.Cookie;

import one.furaffnoc.android.activity.drawer.DrawerActivity;
import one.furaffnoc.android.activity.login.LoginActivity;
import one.furaffnoc.android.activity.start.StartActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.site.SiteStandIn;

/** The start screen asks the site whether the user is logged in and opens the next screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private SiteStandIn site;

    @Before
    public void startSite() throws Exception {
        site = new SiteStandIn().start();
        System.setProperty("site.base.url", site.url());
    }

    @After
    public void stopSite() throws Exception {
        System.clearProperty("site.base.url");
        site.close();
    }

    @Test
    public void withoutSessionTheLoginScreenOpens() throws Exception {
        assertEquals(LoginActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void withSessionCookieTheMainScreenOpens() throws Exception {
        String[] cookie = site.sessionCookieFor("alice").split("=", 2);
        new AndroidCookieStore(ApplicationProvider.getApplicationContext()).saveAll(List.of(new Cookie.Builder()
                .name(cookie[0]).value(cookie[1]).hostOnlyDomain("127.0.0.1").path("/")
                .expiresAt(System.currentTimeMillis() + 3_600_000L).build()));
        Intent next = nextScreen();
        assertEquals(DrawerActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(DrawerActivity.class, next).setup();
    }

    /** Starts the launcher screen and waits for the screen it opens. */
    static Intent nextScreen() throws InterruptedException {
        Application app = ApplicationProvider.getApplicationContext();
        Robolectric.buildActivity(StartActivity.class).setup();
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("the start screen opened no other screen");
    }
}
