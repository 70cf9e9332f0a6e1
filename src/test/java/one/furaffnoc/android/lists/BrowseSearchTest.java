/*
 * Robolectric tests for the browse list and for search, all signed in and run from the drawer's
 * main screen. Browse is checked for its first page and its next-page load on scroll, for a
 * category filter and the mature rating set through the browse preference screen, and for hiding a
 * row by swipe once premium is bought. Search is checked for a query with matches and one with
 * none. The helper titles reads row titles from the adapter, and pullToRefresh runs the refresh
 * listener found by reflection, because Robolectric has no real pull gesture.
 */
package one.furaffnoc.android.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.model.legacy.ParcelableStringDoubleRecord;

import core.AppServices;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import one.furaffnoc.android.AppTestBase;
import one.furaffnoc.android.R;
import one.furaffnoc.android.activity.drawer.DrawerActivity;
import one.furaffnoc.android.activity.drawer.fragment.browse.BrowseFragment;
import one.furaffnoc.android.activity.drawer.fragment.browsePrefered.BrowsePreferenceFragment;
import one.furaffnoc.android.activity.drawer.fragment.search.SearchFragment;

import org.junit.Test;

import stubs.site.BrowsePages;

/** Browse (newest, paging, filters) and search. */
public class BrowseSearchTest extends AppTestBase {

    @Test
    public void browseShowsTheNewestAndScrollingLoadsTheNextPage() {
        // Four per page makes the first load hold exactly 4 items and one scroll bring the total
        // to 8.
        BrowsePages.setMaxPerPage(site, 4);
        loggedInAs("alice");
        DrawerActivity drawer = drawer();
        BrowseFragment browse = (BrowseFragment) shownFragment(drawer);
        // The adapter stays null until the first response, so both parts are waited on.
        waitFor(() -> browse.adapter != null && browse.adapter.getItemCount() >= 4);
        assertEquals(List.of("Desert road", "Tin robot", "Doodle", "Harbour at dusk"), titles(browse).subList(0, 4));

        RecyclerView list = browse.getView().findViewById(R.id.recycler_view_fragment);
        // Scrolling to the last item is what starts the next-page load.
        list.scrollToPosition(browse.adapter.getItemCount() - 1);
        waitFor(() -> browse.adapter.getItemCount() >= 8);
        // General ones only (the stand-in's default): the next page goes on with the older ones.
        assertEquals(List.of("Fox in the snow", "Lighthouse study", "Autumn path", "Old bridge"),
                titles(browse).subList(4, 8));
    }

    @Test
    public void aFilterChangedInBrowsePreferencesChangesWhatBrowseShows() throws Exception {
        loggedInAs("alice");
        DrawerActivity drawer = drawer();
        BrowseFragment browse = (BrowseFragment) shownFragment(drawer);
        waitFor(() -> browse.adapter != null && browse.adapter.getItemCount() > 2);

        browse.toolbar.getMenu().performIdentifierAction(R.id.action_browse_preference, 0);
        waitFor(() -> shownFragment(drawer) instanceof BrowsePreferenceFragment);
        ListPreference category = ((BrowsePreferenceFragment) shownFragment(drawer)).findPreference("browse_setting_category");
        // callChangeListener runs the preference's change listener and returns whether the value
        // was accepted. setValue alone does not call that listener.
        assertTrue(category.callChangeListener("4"));
        category.setValue("4"); // Photography
        // Going back may show a new BrowseFragment, so the test fetches it again rather than
        // reusing browse.
        drawer.getOnBackPressedDispatcher().onBackPressed();
        waitFor(() -> shownFragment(drawer) instanceof BrowseFragment && ((BrowseFragment) shownFragment(drawer)).adapter != null);

        BrowseFragment shown = (BrowseFragment) shownFragment(drawer);
        // The refresh reloads the list with the saved filter.
        pullToRefresh(shown.getView().findViewById(R.id.main_refresh_layout));
        // Exactly these two titles must remain under the chosen category.
        waitFor(() -> titles(shown).equals(List.of("Desert road", "Autumn path")));
    }

    @Test
    public void theDrawerToggleShowsTheRatingOptionsAndBrowseThenListsMatureWork() throws Exception {
        loggedInAs("alice");
        DrawerActivity drawer = drawer();
        // The toggle asks first, in a dialog fragment tagged "adultDialog".
        drawer.toggleButton.performClick();
        idle();
        DialogFragment confirm = (DialogFragment) drawer.getSupportFragmentManager().findFragmentByTag("adultDialog");
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the choice apply before the preference screen is opened.
        idle();

        ((BrowseFragment) shownFragment(drawer)).toolbar.getMenu().performIdentifierAction(R.id.action_browse_preference, 0);
        waitFor(() -> shownFragment(drawer) instanceof BrowsePreferenceFragment);
        CheckBoxPreference mature = ((BrowsePreferenceFragment) shownFragment(drawer)).findPreference("browse_setting_rating_mature");
        // Once confirmed, the mature rating option must be both shown and checked.
        assertTrue(mature.isVisible() && mature.isChecked());
        drawer.getOnBackPressedDispatcher().onBackPressed();
        waitFor(() -> shownFragment(drawer) instanceof BrowseFragment && ((BrowseFragment) shownFragment(drawer)).adapter != null);

        BrowseFragment shown = (BrowseFragment) shownFragment(drawer);
        pullToRefresh(shown.getView().findViewById(R.id.main_refresh_layout));
        // This title only appears once mature work is included.
        waitFor(() -> titles(shown).contains("Night market"));
    }

    /** With premium, a browse row swiped toward the start is hidden: its id goes to the maker API. */
    @Test
    public void aBrowseRowSwipedTowardTheStartIsReportedHidden() throws Exception {
        loggedInAs("alice");
        DrawerActivity drawer = drawer();
        BrowseFragment browse = (BrowseFragment) shownFragment(drawer);
        waitFor(() -> browse.adapter != null && browse.adapter.getItemCount() > 0);
        // Processing a paid purchase turns premium on, which the swipe-to-hide needs.
        AppServices.billingService.processPurchases(List.of(paidPurchase()));
        idle();

        RecyclerView list = browse.getView().findViewById(R.id.recycler_view_fragment);
        View row = list.getChildAt(0);
        // The gesture starts at the centre of the first visible row.
        float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten MOVE events 10 ms apart each step x/5 toward the start. At i = 10 the finger is at x
        // - 2x = -x, a full row width from where it began.
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * x / 5, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x - 2 * x, y, 0));
        // A one-second idle lets the swipe animation and its callback finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // api.statistics records calls to that API action. Exactly one must arrive, and its body
        // must carry the swiped row's id.
        waitFor(() -> api.statistics("un-view-add").size() == 1);
        assertTrue(String.valueOf(api.statistics("un-view-add").get(0).body()).contains("9203"));
    }

    @Test
    public void aQueryFindsTheMatchingSubmissions() {
        SearchFragment search = openSearch();
        search("fox", search);
        waitFor(() -> search.resultsRefreshLayout.getVisibility() == View.VISIBLE);
        // Two submissions must match the query.
        assertEquals(2, search.resultsAdapter.getItemCount());
        assertTrue(texts(search.getActivity()).containsAll(List.of("Fox in the snow", "Sketch: ears")));
    }

    @Test
    public void anUnmatchedQueryShowsTheEmptyPanel() {
        SearchFragment search = openSearch();
        search("zebra", search);
        // With no match, the empty panel is shown and the results panel is hidden.
        waitFor(() -> search.emptyRefreshLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, search.resultsRefreshLayout.getVisibility());
    }

    private SearchFragment openSearch() {
        loggedInAs("alice");
        DrawerActivity drawer = drawer();
        drawer.navigationView.getMenu().performIdentifierAction(R.id.nav_search, 0);
        // The wait includes the search menu item, because search() needs it.
        waitFor(() -> shownFragment(drawer) instanceof SearchFragment
                && ((SearchFragment) shownFragment(drawer)).toolbar.getMenu().findItem(R.id.search_menu_search) != null);
        return (SearchFragment) shownFragment(drawer);
    }

    /** Types the query in the toolbar's search field and submits it. */
    private static void search(String query, SearchFragment search) {
        android.view.MenuItem item = search.toolbar.getMenu().findItem(R.id.search_menu_search);
        // The action view is expanded before setQuery. Passing true to setQuery submits the query.
        item.expandActionView();
        ((SearchView) item.getActionView()).setQuery(query, true);
    }

    private static List<String> titles(BrowseFragment browse) {
        List<String> titles = new ArrayList<>();
        for (Object item : browse.adapter.items) {
            // Each item is a ParcelableStringDoubleRecord whose fieldThree holds the title, as the
            // title checks rely on.
            titles.add(((ParcelableStringDoubleRecord) item).fieldThree);
        }
        return titles;
    }

    /** What a pull on the layout does: its refresh listener runs. */
    static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        // The listener is private in SwipeRefreshLayout, so it is read by reflection.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // setRefreshing(true) does not call the listener; it sets the spinner state a real pull
        // leaves before the listener is invoked below.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }
}
