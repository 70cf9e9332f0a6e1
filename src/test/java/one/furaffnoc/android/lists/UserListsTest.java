/*
 * Robolectric tests for a user's gallery, favorites, watch lists and journals, each opened through
 * the navigation service in AppServices. The helper open signs in, builds a drawer, calls one
 * navigation method and waits until a fragment of the given class is shown. Each test then waits
 * for the header and list texts. The unknown-user test runs all five screens in turn and expects
 * the error snackbar for each.
 */
package one.furaffnoc.android.lists;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import core.AppServices;

import java.util.List;
import java.util.function.Consumer;

import navigation.NavigationHelper;

import one.furaffnoc.android.AppTestBase;
import one.furaffnoc.android.R;
import one.furaffnoc.android.activity.drawer.DrawerActivity;
import one.furaffnoc.android.activity.drawer.fragment.favorites.FavoritesFragment;
import one.furaffnoc.android.activity.drawer.fragment.gallery.GalleryFragment;
import one.furaffnoc.android.activity.drawer.fragment.journals.JournalsFragment;
import one.furaffnoc.android.activity.drawer.fragment.watched.WatchedFragment;
import one.furaffnoc.android.activity.drawer.fragment.watchers.WatchersFragment;

import org.junit.Test;

/** A user's gallery, favorites, watch lists and journals. */
public class UserListsTest extends AppTestBase {

    @Test
    public void galleryShowsTheUsersSubmissions() {
        DrawerActivity drawer = open(n -> n.openUserGallery("alice", false), GalleryFragment.class);
        waitFor(() -> texts(drawer).containsAll(List.of("Gallery: alice", "Harbour at dusk", "Fox in the snow")));
        // The gallery must list only this user's own submissions.
        assertTrue(!texts(drawer).contains("Desert road"));
    }

    @Test
    public void favoritesShowTheUsersFavorites() {
        DrawerActivity drawer = open(n -> n.openUserFavorites("alice", false), FavoritesFragment.class);
        waitFor(() -> texts(drawer).containsAll(List.of("Favorites: alice", "Desert road", "Tin robot")));
    }

    @Test
    public void watchListsShowWhoTheUserWatchesAndWhoWatchesThem() {
        DrawerActivity drawer = open(n -> n.openWatched("alice", "/watchlist/to/alice/", false), WatchedFragment.class);
        waitFor(() -> texts(drawer).containsAll(List.of("Watched: alice", "Bob_B")));
        // A second navigation on the same drawer must replace the screen with the watchers list.
        AppServices.switchFragmentServiceNew.openWatchers("alice", "/watchlist/by/alice/", false);
        waitFor(() -> shownFragment(drawer) instanceof WatchersFragment
                && texts(drawer).containsAll(List.of("Watchers: alice", "Bob_B")));
    }

    @Test
    public void journalsShowTheUsersJournals() {
        DrawerActivity drawer = open(n -> n.openUserJournals("alice", "https://www.dordetor.net/journals/alice/", false),
                JournalsFragment.class);
        waitFor(() -> texts(drawer).containsAll(List.of("Journals: alice", "Commissions open", "New tablet", "Hello")));
        // Journals must be only this user's own.
        assertTrue(!texts(drawer).contains("Road trip"));
    }

    @Test
    public void anUnknownUserShowsTheErrorState() {
        loggedInAs("alice");
        List<Consumer<NavigationHelper>> screens = List.of(
                n -> n.openUserGallery("nobody", false),
                n -> n.openUserFavorites("nobody", false),
                n -> n.openWatched("nobody", "/watchlist/to/nobody/", false),
                n -> n.openWatchers("nobody", "/watchlist/by/nobody/", false),
                n -> n.openUserJournals("nobody", "https://www.dordetor.net/journals/nobody/", false));
        // The screens open in list order, each on its own freshly built drawer.
        for (Consumer<NavigationHelper> screen : screens) {
            // A main screen of its own for each, so that no earlier snackbar is still shown.
            DrawerActivity drawer = drawer();
            // The fragment shown before is kept so the wait can tell when the screen has changed.
            Fragment before = shownFragment(drawer);
            screen.accept(AppServices.switchFragmentServiceNew);
            waitFor(() -> shownFragment(drawer) != before);
            // The error text comes from the app's own string, not from the site.
            waitForText(drawer, drawer.getString(R.string.i18n_snake_some_error));
        }
    }

    private DrawerActivity open(Consumer<NavigationHelper> how, Class<? extends Fragment> screen) {
        loggedInAs("alice");
        DrawerActivity drawer = drawer();
        how.accept(AppServices.switchFragmentServiceNew);
        // Only the fragment type is waited on here; callers wait for their texts, which load
        // later.
        waitFor(() -> screen.isInstance(shownFragment(drawer)));
        return drawer;
    }
}
