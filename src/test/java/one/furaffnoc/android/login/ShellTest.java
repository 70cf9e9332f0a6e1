/*
 * Robolectric tests for signing in, site links, the drawer and signing out. Login runs through
 * LoginActivity's form or through LoginWebViewClient, and a site link runs through UrlActivity,
 * which passes a "path" extra to StartActivity and then on to DrawerActivity. Tests follow that
 * chain by reading each started intent with nextStarted or nextScreen and building the next
 * activity from it. The drawer tests compare the header counters with the fixture's MessagePages
 * numbers and check that logout clears both cookie stores and the session fields.
 */
package one.furaffnoc.android.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.CookieManager;

import androidx.appcompat.app.AlertDialog;

import app.dialogs.LogoutDialog;

import androidx.viewpager.widget.ViewPager;

import app.login.LoginWebViewClient;

import core.AppServices;

import glide.options.AndroidCookieStore;

import java.util.List;
import java.util.Map;
import java.util.function.Function;

import okhttp3.Cookie;

import one.furaffnoc.android.AppTestBase;
import one.furaffnoc.android.R;
import one.furaffnoc.android.activity.drawer.DrawerActivity;
import one.furaffnoc.android.activity.drawer.fragment.favorites.FavoritesFragment;
import one.furaffnoc.android.activity.drawer.fragment.gallery.GalleryFragment;
import one.furaffnoc.android.activity.drawer.fragment.journals.JournalsFragment;
import one.furaffnoc.android.activity.drawer.fragment.messagecenter.MessageCenterFragment;
import one.furaffnoc.android.activity.drawer.fragment.search.SearchFragment;
import one.furaffnoc.android.activity.drawer.fragment.view.ViewFragment;
import one.furaffnoc.android.activity.drawer.fragment.watched.WatchedFragment;
import one.furaffnoc.android.activity.login.LoginActivity;
import one.furaffnoc.android.activity.start.StartActivity;
import one.furaffnoc.android.activity.url.UrlActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubs.site.MessagePages;

/** The log-in form, deep links from site URLs, and the drawer. */
public class ShellTest extends AppTestBase {

    @Test
    public void goodLoginOpensTheMainScreen() {
        // logIn fills in the form and clicks the login button.
        LoginActivity login = logIn("alice", "alice-pass");
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the intent it found while waiting.
        waitFor(() -> (next[0] = nextStarted()) != null);
        assertEquals(DrawerActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(login.isFinishing());
        // After login, getSortOrder returns the display name the site gave.
        assertEquals("Alice", AppServices.sharedPreferencesServices.sessionStore.getSortOrder());
    }

    @Test
    public void wrongPasswordShowsThePageError() {
        LoginActivity login = logIn("alice", "wrong");
        // The page's own error text is shown. The login button stays visible for another try, and
        // no activity is started.
        waitFor(() -> login.statusText.getVisibility() == View.VISIBLE);
        assertEquals("You have typed in an erroneous username or password, please try again.",
                login.statusText.getText().toString());
        assertEquals(View.VISIBLE, login.loginButton.getVisibility());
        assertNull(nextStarted());
    }

    @Test
    public void registerAndLostPasswordOpenTheSiteInTheBrowser() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The sign-in button opens the register page in the browser.
        login.findViewById(R.id.login_button_sign_in).performClick();
        Intent register = nextStarted();
        assertEquals(Intent.ACTION_VIEW, register.getAction());
        assertEquals("https://www.dordetor.net/register/", register.getDataString());
        login.findViewById(R.id.login_button_pass_reset).performClick();
        assertEquals("https://www.dordetor.net/lostpw/", nextStarted().getDataString());
    }

    @Test
    public void aWebViewLoginKeepsItsCookiesAndRestartsTheStartCheck() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A cookie set in the WebView store must be copied by onPageStarted into
        // AndroidCookieStore, and the start check must be started again.
        android.webkit.CookieManager.getInstance().setCookie("https://www.dordetor.net/", "a=0123abcd");
        new LoginWebViewClient(login).onPageStarted(login.webView, "https://www.dordetor.net/", null);
        assertEquals(StartActivity.class.getName(), nextStarted().getComponent().getClassName());
        List<Cookie> saved = new AndroidCookieStore(login).loadAll();
        assertTrue(saved.stream().anyMatch(c -> c.name().equals("a") && c.value().equals("0123abcd")));
    }

    @Test
    public void siteLinkOpensItsScreenThroughTheStartScreen() {
        loggedInAs("alice");
        Robolectric.buildActivity(UrlActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.dordetor.net/view/9110/"))).setup();
        // UrlActivity passes only the path on, to StartActivity, as the "path" extra.
        Intent start = nextStarted();
        assertEquals(StartActivity.class.getName(), start.getComponent().getClassName());
        assertEquals("/view/9110/", start.getStringExtra("path"));

        // The start screen passes the path on to the drawer, which opens the submission screen.
        Intent next = nextScreen(start);
        assertEquals(DrawerActivity.class.getName(), next.getComponent().getClassName());
        DrawerActivity drawer = Robolectric.buildActivity(DrawerActivity.class, next).setup().get();
        waitFor(() -> shownFragment(drawer) instanceof ViewFragment);
        waitForText(drawer, "Harbour at dusk");
    }

    @Test
    public void anUnsupportedSiteLinkIsDropped() {
        loggedInAs("alice");
        UrlActivity url = Robolectric.buildActivity(UrlActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.dordetor.net/browse/"))).setup().get();
        // An unsupported path makes UrlActivity finish without starting anything.
        assertTrue(url.isFinishing());
        assertNull(nextStarted());
    }

    @Test
    public void userListLinksOpenTheirLists() {
        loggedInAs("alice");
        // Each path given as the "path" extra must open its matching list and show a text from it.
        assertRoutes("/gallery/alice/", GalleryFragment.class, "Gallery: alice");
        assertRoutes("/favorites/alice/", FavoritesFragment.class, "Favorites: alice");
        assertRoutes("/journals/alice/", JournalsFragment.class, "Commissions open");
        assertRoutes("/watchlist/to/alice/", WatchedFragment.class, "Bob_B");
    }

    private void assertRoutes(String path, Class<?> screen, String text) {
        DrawerActivity drawer = Robolectric.buildActivity(DrawerActivity.class,
                new Intent().putExtra("path", path)).setup().get();
        waitFor(() -> screen.isInstance(shownFragment(drawer)));
        waitForText(drawer, text);
    }

    @Test
    public void drawerHeaderShowsTheUserAndTheSiteCounters() {
        loggedInAs("alice");
        // The name comes from the site: the start screen's check stores it.
        AppServices.sharedPreferencesServices.sessionStore.setSortOrder("");
        // With the stored name emptied, the name in the header can only come from the start
        // screen's check.
        DrawerActivity drawer = Robolectric.buildActivity(DrawerActivity.class, nextScreen(null)).setup().get();
        // The counters come in the order the header checks use: submissions, journals, comments,
        // favorites, watches, notes.
        int[] n = MessagePages.counters(site, site.user("alice"));
        // Both the first and the last counter must be non-zero, or the format checks below would
        // prove little.
        assertTrue(n[0] > 0 && n[5] > 0);
        // The header fills in later, so the first counter is waited on; for example 3 submissions
        // shows as "3S".
        waitFor(() -> (n[0] + "S").equals(drawer.submissionsCountView.getText().toString()));
        assertEquals("Alice", drawer.headerUsernameView.getText().toString());
        assertEquals(n[1] + "J", drawer.journalsCountView.getText().toString());
        assertEquals(n[2] + "C", drawer.commentsCountView.getText().toString());
        assertEquals(n[3] + "F", drawer.favoritesCountView.getText().toString());
        assertEquals(n[4] + "W", drawer.watchesCountView.getText().toString());
        assertEquals(n[5] + "N", drawer.notesCountView.getText().toString());
    }

    @Test
    public void eachHeaderCounterOpensItsOwnMessageCenterTab() {
        loggedInAs("alice");
        // Map.of gives no fixed order, so each entry builds its own drawer and the order does not
        // matter.
        Map<String, Function<DrawerActivity, View>> counters = Map.of("Journals", d -> d.journalsCountView,
                "Comments", d -> d.commentsCountView, "Favorites", d -> d.favoritesCountView, "Watches", d -> d.watchesCountView);
        counters.forEach((tab, counter) -> {
            DrawerActivity drawer = drawer();
            counter.apply(drawer).performClick();
            // The wait also needs loaded message-store data, so the tab is read only after the
            // center has content.
            waitFor(() -> shownFragment(drawer) instanceof MessageCenterFragment
                    && !((MessageCenterFragment) shownFragment(drawer)).messageStore.journals.isEmpty());
            ViewPager pager = ((MessageCenterFragment) shownFragment(drawer)).pager;
            // The tab selected must be the one whose title matches the counter clicked.
            assertEquals(tab, pager.getAdapter().getPageTitle(pager.getCurrentItem()));
        });
    }

    @Test
    public void drawerHeaderLeavesOutTheCountersWithNothingNew() {
        loggedInAs("bob");
        DrawerActivity drawer = Robolectric.buildActivity(DrawerActivity.class, nextScreen(null)).setup().get();
        int[] n = MessagePages.counters(site, site.user("bob"));
        // This user has no new notes, so the notes counter must be hidden.
        assertTrue(n[0] > 0 && n[5] == 0);
        assertEquals(n[0] + "S", drawer.submissionsCountView.getText().toString());
        assertEquals(View.GONE, drawer.notesCountView.getVisibility());
    }

    @Test
    public void drawerMenuItemOpensItsScreen() {
        loggedInAs("alice");
        DrawerActivity drawer = drawer();
        drawer.navigationView.getMenu().performIdentifierAction(R.id.nav_search, 0);
        waitFor(() -> shownFragment(drawer) instanceof SearchFragment);
    }

    @Test
    public void logoutYesEndsTheSessionAndTheStartScreenOpensTheLogIn() {
        loggedInAs("alice");
        // A WebView cookie is set so the test can check that logout clears that store too.
        CookieManager.getInstance().setCookie("https://www.dordetor.net/", "a=0123abcd");
        DrawerActivity drawer = drawer();
        LogoutDialog logout = new LogoutDialog();
        // The dialog is shown directly, without going through the drawer menu.
        logout.show(drawer.getSupportFragmentManager(), null);
        idle();
        ((AlertDialog) logout.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(new AndroidCookieStore(drawer).loadAll().isEmpty());
        assertNull(CookieManager.getInstance().getCookie("https://www.dordetor.net/"));
        // The session fields are reset to "None" and an empty start page.
        assertEquals("None", AppServices.sharedPreferencesServices.sessionStore.getSortOrder());
        assertEquals("", AppServices.sharedPreferencesServices.sessionStore.getStartPage());
        Intent start = nextStarted();
        assertEquals(StartActivity.class.getName(), start.getComponent().getClassName());
        assertTrue(drawer.isFinishing());
        // With no session left, the start screen goes on to the login screen.
        assertEquals(LoginActivity.class.getName(), nextScreen(start).getComponent().getClassName());
    }

    private static LoginActivity logIn(String name, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.usernameInput.setText(name);
        login.passwordInput.setText(password);
        login.loginButton.performClick();
        return login;
    }
}
