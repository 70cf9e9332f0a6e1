/*
 * Exercises the app's maker API client against a recording server, `api`. It checks how the secret
 * and temporary tokens are issued, cleared after a 401 and regenerated, and that concurrent calls
 * share one token request. It also checks how the permissions answer sets preference flags and
 * drawer items, and that popular lists, view, favorite, watch and analytics reports reach the
 * server. Most tests log in, run the token worker once through refreshTokens() so later calls are
 * signed, and then poll the server's request log or recorded statistics, because the calls
 * complete asynchronously.
 */
package one.furaffnoc.android.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;
import androidx.work.testing.TestWorkerBuilder;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;
import java.util.concurrent.Executors;

import analytics.AnalyticsLogger;

import app.prefs.AppPreferences;

import core.AppServices;

import one.furaffnoc.android.AppTestBase;
import one.furaffnoc.android.R;
import one.furaffnoc.android.activity.drawer.DrawerActivity;
import one.furaffnoc.android.activity.drawer.fragment.popular.PopularFragment;
import one.furaffnoc.android.common.workers.ViewFavWork;
import one.furaffnoc.android.common.preferencesDataStore.UserTokenStore;
import one.furaffnoc.android.common.workers.api.UpdateTemporaryToken;

import org.junit.Test;

/** The maker API's session tokens, permissions, popular list, statistics and analytics. */
public class MakerApiTest extends AppTestBase {

    /**
     * After one refresh the log holds only the auth call. Expiring the tokens makes the next
     * statistic fail with 401, which clears the temporary token but keeps the secret. The
     * following call then regenerates a temporary token from that same secret.
     */
    @Test
    public void anExpiredTemporaryTokenIsClearedAndRegeneratedFromTheSecret() {
        loggedInAs("alice");
        refreshTokens();
        assertEquals(java.util.List.of("POST /v3/user/auth -> 200"), api.requestLog());
        String secret = tokens().getSecretToken2();
        assertTrue(api.isSecretIssued(secret));

        // From here the server rejects the temporary token it just issued, so the next submission
        // must come back 401.
        api.expireTemporaryTokens();
        AppServices.apiService.submitUnViewAdd("9201");
        waitFor(() -> api.requestLog().contains("POST /v3/statistic/un-view-add -> 401"));
        // The token is cleared only after the 401 reply is handled, so the test polls instead of
        // reading it at once.
        waitFor(() -> tokens().getTemporaryToken2() == null);
        assertEquals(secret, tokens().getSecretToken2());

        AppServices.apiService.submitUnViewAdd("9202");
        waitFor(() -> api.statistics("un-view-add").size() == 1);
        assertTrue(api.requestLog().contains("POST /v3/user/regen -> 200"));
        // A secret count of 1 shows that the regen reused the stored secret rather than
        // authenticating again.
        assertEquals(1, api.secretCount());
        // The regenerated temporary token must map back to the same user on the server.
        assertEquals("alice", api.userOfTemporary(tokens().getTemporaryToken2()));
    }

    @Test
    public void concurrentCallsAskForTokensOnceAndAClearedTokenIsRegeneratedOnce() {
        // Both submissions start with no tokens stored, yet only one auth request may be sent. The
        // full log is the failure message, so a second auth shows up in it.
        loggedInAs("alice");
        AppServices.apiService.submitUnViewAdd("9201");
        AppServices.apiService.submitUnViewAdd("9202");
        waitFor(() -> api.statistics("un-view-add").size() == 2);
        assertEquals(api.requestLog().toString(), 1, api.requestLog().stream().filter(l -> l.startsWith("POST /v3/user/auth")).count());

        tokens().clearTokens();  // as after a 401
        // Clearing the records makes the regen count below cover only the second pair of calls.
        api.clearRecords();
        AppServices.apiService.submitUnViewAdd("9201");
        AppServices.apiService.submitUnViewAdd("9202");
        waitFor(() -> api.statistics("un-view-add").size() == 2);
        assertEquals(api.requestLog().toString(), 1, api.requestLog().stream().filter(l -> l.startsWith("POST /v3/user/regen")).count());
        // each call sends its own id
        assertEquals(2, api.statistics("un-view-add").stream().map(c -> String.valueOf(c.body())).distinct().count());
    }

    /**
     * For an unpaid user, the permissions answer stores the popular and slides flags as false and
     * leaves advanced and adult features off. After the drawer refreshes its items, the
     * drawer_private_messages item is hidden.
     */
    @Test
    public void theUnpaidPermissionsAnswerKeepsTheGatesClosed() {
        loggedInAs("alice");
        refreshTokens();
        DrawerActivity a = drawer();
        waitFor(() -> api.requestLog().contains("GET /v3/user/permissions -> 200"));
        AppPreferences prefs = AppServices.sharedPreferencesServices.sessionStore;
        // Waiting for the key to exist, rather than for a value, tells "not stored yet" apart from
        // "stored as false". The reads below default to true, so a missing key would fail them.
        waitFor(() -> prefs.preferences.contains(a.getString(R.string.settings_key_permission_popular)));

        assertFalse(prefs.preferences.getBoolean(a.getString(R.string.settings_key_permission_popular), true));
        assertFalse(prefs.preferences.getBoolean(a.getString(R.string.settings_key_permission_slides), true));
        assertFalse(prefs.hasAdvancedFeatures());
        assertFalse(prefs.getAdultContentEnabled());
        a.updateNavItemVisibility();  // as the drawer's next start does
        assertFalse(a.navigationView.getMenu().findItem(R.id.drawer_private_messages).isVisible());
    }

    @Test
    public void popularShowsTheMakerApiList() {
        loggedInAs("alice");
        refreshTokens();
        popularBought();
        DrawerActivity a = drawer();
        // With the paid flag recorded, the drawer_private_messages item is visible, and it opens
        // the popular list filled from the maker API.
        assertTrue(a.navigationView.getMenu().findItem(R.id.drawer_private_messages).isVisible());

        a.navigationView.getMenu().performIdentifierAction(R.id.drawer_private_messages, 0);
        waitForText(a, "Morning Fox");
        assertTrue(texts(a).contains("Harbour Lights"));
        // Only a successful popular request counts. The query is left open because it carries
        // paging parameters.
        assertTrue(api.requestLog().stream().anyMatch(l -> l.startsWith("GET /v3/content/popular?") && l.endsWith("200")));
    }

    @Test
    public void viewingASubmissionSendsTheViewStatistic() {
        loggedInAs("alice");
        refreshTokens();
        drawer();
        // Opening a submission page sends a view statistic under the logged-in user, with the
        // submission's title as its name.
        AppServices.switchFragmentServiceNew.openView("https://www.dordetor.net/view/9109/", "Fox in the snow", null, false);
        waitFor(() -> !api.statistics("view").isEmpty());
        assertEquals("alice", api.statistics("view").get(0).userName());
        assertEquals("Fox in the snow", api.statistics("view").get(0).body().get("name"));
    }

    @Test
    public void anEventGoesToTheMakerApiWhenLoggedIn() {
        loggedInAs("alice");
        refreshTokens();
        DrawerActivity a = drawer();
        // The mark is the newest Firebase event before the click, so eventsSince(mark) sees only
        // events caused from here on.
        FirebaseAnalytics.LoggedEvent mark = lastEvent();
        a.navigationView.getMenu().performIdentifierAction(R.id.drawer_messages, 0);
        waitFor(() -> api.analytics("event").stream().anyMatch(c -> "message_center".equals(c.body().get("action"))));
        assertTrue(eventsSince(mark).stream().anyMatch(e -> e.getName().equals("message_center")));

        // two events in a row: each goes out with its own name
        AnalyticsLogger.logEvent(AppServices.analiticService, "main_settings");
        AnalyticsLogger.logEvent(AppServices.analiticService, "main_change_auto_close");
        // containsAll ignores order, so this only proves that both action names arrived as
        // separate events.
        waitFor(() -> api.analytics("event").stream().map(c -> c.body().get("action")).toList()
                .containsAll(List.of("main_settings", "main_change_auto_close")));
    }

    @Test
    public void withoutASessionAnEventStaysWithFirebase() {
        // Without logging in, nextScreen only starts the app, and its app_open event must still be
        // logged to Firebase.
        FirebaseAnalytics.LoggedEvent mark = lastEvent();
        nextScreen(null);
        assertTrue(eventsSince(mark).stream().anyMatch(e -> e.getName().equals("app_open")));
        // no session is asked for, no event is sent (the page report goes out as it is, unsigned)
        assertTrue(api.requestLog().toString(), api.requestLog().stream().noneMatch(l -> l.contains("/v3/user/") || l.contains("/event")));
    }

    @Test
    public void scrollingThePopularListLoadsItsNextPage() {
        loggedInAs("alice");
        refreshTokens();
        popularBought();
        // A fetch count of "2" makes each popular request ask for two items, as page=1&per-page=2
        // shows, so a third item needs a second page.
        AppServices.get().settings.putString(ApplicationProvider.getApplicationContext().getString(R.string.pref_fetch_count), "2");
        DrawerActivity a = drawer();
        a.navigationView.getMenu().performIdentifierAction(R.id.drawer_private_messages, 0);
        waitForText(a, "Harbour Lights");
        assertTrue(api.requestLog().stream().anyMatch(l -> l.contains("page=1&per-page=2")));

        PopularFragment popular = (PopularFragment) shownFragment(a);
        // Scrolling past the first page's end triggers the next page load, and the adapter grows
        // to 3 items once page 2 arrives.
        popular.recyclerView.scrollToPosition(1);
        popular.recyclerView.scrollBy(0, 200);
        waitFor(() -> popular.recyclerView.getAdapter().getItemCount() == 3);
        // Scrolling to position 2 binds the new row, so its title can be found on screen.
        popular.recyclerView.scrollToPosition(2);
        waitForText(a, "Old Lighthouse");
        assertTrue(api.requestLog().stream().anyMatch(l -> l.contains("page=2&per-page=2") && l.endsWith("200")));
    }

    @Test
    public void aFavoriteSendsItsStatistic() {
        loggedInAs("alice");
        refreshTokens();
        // the favorite step of the view work: it reads the page's favorite state and reports it
        TestWorkerBuilder.from(ApplicationProvider.getApplicationContext(), ViewFavWork.class, Executors.newSingleThreadExecutor())
                .setInputData(new androidx.work.Data.Builder().putString("view_fav_url", "https://www.dordetor.net/view/9203/").build())
                .build().doWork();
        // The work reads the page at /view/9203/ and reports its favorite state, so the recorded
        // body must carry 9203.
        waitFor(() -> !api.statistics("fav").isEmpty());
        assertEquals("alice", api.statistics("fav").get(0).userName());
        assertTrue(api.statistics("fav").get(0).body().toString(), api.statistics("fav").get(0).body().toString().contains("9203"));

        // two reports of a kind in a row: each sends its own ids
        api.clearRecords();
        // Each submit gets its own new list. The distinct-body check below fails if two calls of a
        // kind sent the same payload.
        AppServices.apiService.submitFav(new java.util.ArrayList<>(List.of("9202")));
        AppServices.apiService.submitFav(new java.util.ArrayList<>(List.of("9201")));
        AppServices.apiService.submitUnFav(new java.util.ArrayList<>(List.of("9202")));
        AppServices.apiService.submitUnFav(new java.util.ArrayList<>(List.of("9201")));
        AppServices.apiService.submitWatch(new java.util.ArrayList<>(List.of("bob")));
        AppServices.apiService.submitWatch(new java.util.ArrayList<>(List.of("alice")));
        // For each kind, exactly two records with two different bodies must arrive.
        for (String kind : List.of("fav", "un-fav", "watch")) {
            waitFor(() -> api.statistics(kind).size() == 2);
            assertEquals(kind, 2, api.statistics(kind).stream().map(c -> String.valueOf(c.body())).distinct().count());
        }
    }

    /** The Firebase stand-in keeps the process's last events: the newest one now, or null. */
    private static FirebaseAnalytics.LoggedEvent lastEvent() {
        // The event list is read fresh on every call, and an empty list gives a null mark.
        java.util.List<FirebaseAnalytics.LoggedEvent> all = FirebaseAnalytics.getInstance(ApplicationProvider.getApplicationContext()).getLoggedEvents();
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    private static java.util.List<FirebaseAnalytics.LoggedEvent> eventsSince(FirebaseAnalytics.LoggedEvent mark) {
        java.util.List<FirebaseAnalytics.LoggedEvent> all = FirebaseAnalytics.getInstance(ApplicationProvider.getApplicationContext()).getLoggedEvents();
        // When no logged event matches the mark (for example a null mark), indexOf gives -1 and
        // the sublist starts at 0, so every event is returned. A mark at index 4 of 7 events
        // returns indices 5 and 6.
        return all.subList(all.indexOf(mark) + 1, all.size());
    }

    /** test code only: the popular list is a paid feature, recorded as bought */
    private static void popularBought() {
        // The flag goes into the session store, the same store where the permissions answer writes
        // its popular flag.
        AppServices.sharedPreferencesServices.sessionStore.putBoolean(true,
                ApplicationProvider.getApplicationContext().getString(R.string.settings_key_permission_popular_paid));
    }

    private static UserTokenStore tokens() {
        return AppServices.sharedPreferencesServices.dataStore;
    }

    /** Runs the periodic token work once and waits for its tokens. */
    private void refreshTokens() {
        // doWork() runs the worker on this thread. The executor is only the worker's background
        // executor.
        TestWorkerBuilder.from(ApplicationProvider.getApplicationContext(), UpdateTemporaryToken.class,
                Executors.newSingleThreadExecutor()).build().doWork();
        // the expiry is stored last
        waitFor(() -> AppServices.apiService.getRemainingCooldown() > 0);
        // The stored temporary token must be one the server issued and tied to a user.
        assertTrue(api.userOfTemporary(tokens().getTemporaryToken2()) != null);
    }
}
