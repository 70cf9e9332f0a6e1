/*
 * Drives the start screen against the test site. With no session, nextScreen(null) returns an
 * intent for the login screen, and once a session cookie is set it returns one for the main drawer
 * screen. With the site closed, the start screen shows an error snackbar that offers a retry.
 */
package one.furaffnoc.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import one.furaffnoc.android.activity.drawer.DrawerActivity;
import one.furaffnoc.android.activity.login.LoginActivity;
import one.furaffnoc.android.activity.start.StartActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The start screen asks the site whether the user is logged in and opens the next screen. */
public class StartTest extends AppTestBase {

    @Test
    public void withoutSessionTheLoginScreenOpens() throws Exception {
        assertEquals(LoginActivity.class.getName(), nextScreen(null).getComponent().getClassName());
    }

    @Test
    public void withSessionCookieTheMainScreenOpens() throws Exception {
        loggedInAs("alice");
        Intent next = nextScreen(null);
        assertEquals(DrawerActivity.class.getName(), next.getComponent().getClassName());
        // Building and setting up the drawer from the returned intent makes the test fail if that
        // intent cannot start the main screen.
        Robolectric.buildActivity(DrawerActivity.class, next).setup();
    }

    @Test
    public void whenTheSiteCannotBeReachedARetrySnackbarShows() throws Exception {
        site.close();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        waitForText(start, "Something went wrong");
        assertTrue(texts(start).contains("RETRY") || texts(start).contains("Retry"));
    }
}
