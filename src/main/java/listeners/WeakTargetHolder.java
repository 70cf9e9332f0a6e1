package listeners;

import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.lang.ref.WeakReference;

import app.billing.BillingService;

import core.AppServices;

import navigation.NavigationHelper;

import one.furaffnoc.android.R;
import one.furaffnoc.android.activity.drawer.DrawerActivity;
import one.furaffnoc.android.activity.drawer.fragment.search.SearchFragment;
import one.furaffnoc.android.common.services.NavigationHandler;

import org.jsoup.safety.Safelist;

import switching.ActivityContext;

/**
 * kind records which constructor built the instance, from 0 to 11. Kind 0 is the search screen's
 * query listener, kind 1 the drawer's menu listener; kinds 2 to 10 are link handlers, which
 * glide.options.LinkSpan dispatches on by kind.
 */
public final class WeakTargetHolder implements NavigationView.OnNavigationItemSelectedListener, SearchView.OnQueryTextListener, glide.options.LinkHandler {
    public final Object target;
    public final int kind;

    /** Kind 0. */
    public WeakTargetHolder(SearchFragment context) {
        // get() runs while context is still referenced, so target holds the fragment strongly.
        target = new WeakReference<>(context).get();
        kind = 0;
    }

    /** Kind 1. */
    public WeakTargetHolder(DrawerActivity context) {
        target = new WeakReference<>(context).get();
        kind = 1;
    }

    /** Kind 2. */
    public WeakTargetHolder(NavigationHandler context) {
        target = new WeakReference<NavigationHandler>(context).get();
        kind = 2;
    }

    /** Kind 3. */
    public WeakTargetHolder(NavigationHandler context, int unusedInt) {
        // Constructors 3 to 10 do not store their second argument. It only selects the overload,
        // and so the kind.
        target = new WeakReference<NavigationHandler>(context).get();
        kind = 3;
    }

    /** Kind 4. */
    public WeakTargetHolder(NavigationHandler context, Object unusedObj) {
        target = new WeakReference<NavigationHandler>(context).get();
        kind = 4;
    }

    /** Kind 5. */
    public WeakTargetHolder(NavigationHandler context, Runnable unusedTask) {
        // A literal null second argument is ambiguous among these overloads and does not compile.
        // Cast it to pick a kind.
        target = new WeakReference<NavigationHandler>(context).get();
        kind = 5;
    }

    /** Kind 6. */
    public WeakTargetHolder(NavigationHandler context, ActivityContext svc) {
        target = new WeakReference<NavigationHandler>(context).get();
        kind = 6;
    }

    /** Kind 7. */
    public WeakTargetHolder(NavigationHandler context, String unusedTag) {
        target = new WeakReference<NavigationHandler>(context).get();
        kind = 7;
    }

    /** Kind 8. */
    public WeakTargetHolder(NavigationHandler context, ContextCompat colorConstants) {
        target = new WeakReference<NavigationHandler>(context).get();
        kind = 8;
    }

    /** Kind 9. */
    public WeakTargetHolder(NavigationHandler context, BillingService billingService) {
        target = new WeakReference<NavigationHandler>(context).get();
        kind = 9;
    }

    /** Kind 10. */
    public WeakTargetHolder(NavigationHandler context, FirebaseCrashlytics crashReporter) {
        target = new WeakReference<NavigationHandler>(context).get();
        kind = 10;
    }

    /** Kind 11. */
    public WeakTargetHolder(Safelist tagAllowListRef) {
        // Stored directly, with no WeakReference step.
        this.target = tagAllowListRef;
        kind = 11;
    }

    /**
     * Kind 0: a submitted query starts a new search on the search screen. Returns false so the
     * search view still closes the keyboard.
     */
    @Override
    public final boolean onQueryTextSubmit(String query) {
        if (kind != 0) {
            return false;
        }
        SearchFragment fragment = (SearchFragment) target;
        fragment.searchState.query = query;
        fragment.performSearch();
        return false;
    }

    /** Kind 0: typing alone does not search. */
    @Override
    public final boolean onQueryTextChange(String newText) {
        return false;
    }

    /**
     * Kind 1: a drawer menu item opens its screen and closes the drawer; the item becomes the
     * checked one (each screen also checks its item when it shows). The content toggle row only
     * flips its toggle.
     */
    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        if (kind != 1) {
            return false;
        }
        DrawerActivity activity = (DrawerActivity) target;
        int id = item.getItemId();
        if (id == R.id.nf_message_switch) {
            activity.toggleButton.performClick();
            return false;
        }
        NavigationHelper navigation = AppServices.switchFragmentServiceNew;
        if (id == R.id.drawer_messages) {
            // The message center, which also closes the drawer.
            activity.openFragment(null);
            return true;
        }
        if (id == R.id.nav_browse) {
            navigation.openBrowse();
        } else if (id == R.id.nav_search) {
            navigation.openSearch(null, false);
        } else if (id == R.id.submission_other_in) {
            // The submissions inbox.
            navigation.openSubmissions(false);
        } else if (id == R.id.drawer_notifications_large) {
            navigation.openNoteList(false);
        } else if (id == R.id.nav_my_profile) {
            // The user's own page: the stored profile URL and user name.
            navigation.openAuthor(navigation.services.sessionStore.getStartPage(), navigation.services.sessionStore.getSortOrder(), false);
        } else if (id == R.id.drawer_private_messages) {
            openDestination(navigation, R.id.dest_popular, R.id.action_global_popular);
        } else if (id == R.id.nav_premium) {
            openDestination(navigation, R.id.dest_purchase_premium, R.id.action_global_purchase_premium);
        } else if (id == R.id.nav_settings) {
            openDestination(navigation, R.id.dest_main_settings, R.id.action_global_main_settings);
        } else {
            return false;
        }
        activity.drawerLayout.closeDrawers();
        return true;
    }

    /** Navigates by the action unless its destination is already shown, like NavigationHelper. */
    private static void openDestination(NavigationHelper navigation, int destinationId, int actionId) {
        androidx.navigation.NavDestination current = navigation.navigationController.getCurrentDestination();
        if (current == null || current.getId() != destinationId) {
            navigation.navigationController.navigate(actionId);
        }
    }
}
