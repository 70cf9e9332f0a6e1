/*
 * Wraps one NavController to move between screens; each open method pairs a fixed destination id
 * with the argument keys that screen reads. The open methods test the current destination and, for
 * screens that take arguments, one identifying string from the current back-stack entry, so
 * repeating a request for the screen already shown does nothing. When clearing is requested, or
 * always in openBrowse, the back stack is popped empty before navigate pushes the new entry.
 * buildNavOptions is static and does not touch the controller.
 */
package navigation;

import android.os.BaseBundle;
import android.os.Bundle;

import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavOptions;

import kotlin.text.StringsKt;

import one.furaffnoc.android.common.services.SharedPreferencesServices;
/**
 * Every open method checks the current destination first, then builds arguments, optionally
 * clears, and finally calls navigate. navigationController must be set before any call.
 */
public final class NavigationHelper {
    public SharedPreferencesServices services;
    /**
     * Read into a local at the start of every method except popBackStack, which uses the field
     * directly; a null controller makes any call throw NullPointerException.
     */
    public NavController navigationController;

    /**
     * Returns a new NavOptions with four animation resources: enter and exit for forward
     * navigation, popEnter and popExit for when the entry is popped. The ids are not validated
     * here.
     */
    public static NavOptions buildNavOptions() {
        // transition animations
        NavOptions.Builder navOptions = new NavOptions.Builder();
        navOptions.setEnterAnim(2130771996);
        navOptions.setExitAnim(2130771997);
        navOptions.setPopEnterAnim(2130772027);
        navOptions.setPopExitAnim(2130772028);
        return navOptions.build();
    }

    /**
     * Pops only the top entry; the boolean that NavController returns, false when nothing was
     * popped, is discarded.
     */
    public final void popBackStack() {
        navigationController.popBackStack();
    }

    public final void openBrowse() {
        // skip if this destination is already shown
        NavController navController = navigationController;
        final NavDestination navDestination = navController.getCurrentDestination();
        // Integer.valueOf(...).equals(...) compares the two ids by value, the same as ==. A null
        // current destination, as with an empty back stack, falls through to navigation.
        if (navDestination != null && Integer.valueOf(navDestination.getId()).equals(2131297115)) {
            return;
        } else {
            Bundle navBundle = new Bundle();

            // clear back stack
            while (navController.popBackStack()) {}
            // Unlike the other open methods, this one always clears and always passes an empty
            // bundle. The id given to navigate is a different constant from the destination id
            // checked above, so each must be updated on its own.
            navController.navigate(2131296682, navBundle);
        }
    }

    /**
     * Only journal_src decides the repeat check; commentId is not compared, so calling again for
     * the journal already shown with a different commentId does nothing.
     */
    public final void openJournal(String journalSrc, String commentId, boolean isClearBackStack) {
        // skip if the same journal is already shown
        NavController navController = navigationController;
        NavDestination destination = navController.getCurrentDestination();
        NavBackStackEntry backStackEntry = navController.getCurrentBackStackEntry();
        final BaseBundle args = backStackEntry != null ? backStackEntry.getArguments() : null;
        // StringsKt.equals with ignoreCase false is a null-safe exact comparison in which two
        // nulls match, so with no stored arguments and a null journalSrc the call is also skipped.
        // Example: shown journal_src "a" and journalSrc "a" returns early; journalSrc "b"
        // navigates.
        if (destination != null && Integer.valueOf(destination.getId()).equals(2131297120) && StringsKt.equals(args != null ? args.getString("journal_src") : null, journalSrc, false)) {
            return;
        } else {
            final Bundle navBundle = new Bundle();
            navBundle.putString("journal_src", journalSrc);
            // comment_id is added only when given, so the destination sees an absent key rather
            // than a stored null.
            if (commentId != null) {
                navBundle.putString("comment_id", commentId);
            }
            // Clearing runs after the arguments are built and before navigate, so navigate acts on
            // the emptied stack.
            if (isClearBackStack) {
                // clear back stack
                while (navController.popBackStack()) {}
            }

            navController.navigate(2131296685, navBundle);
        }
    }

    /**
     * The skip test is written inverted: navigation runs when there is no current destination or
     * its id differs. No arguments are compared, so any panelResId is ignored while this
     * destination is already shown.
     */
    public final void openMessageCenter(Integer panelResId, boolean isClearBackStack) {
        NavController navigationController = this.navigationController;
        NavDestination currentDestination = navigationController.getCurrentDestination();
        if (currentDestination == null || !Integer.valueOf(currentDestination.getId()).equals(2131297122)) {
            Bundle bundle = new Bundle();
            if (panelResId != null) {
                // panelResId is auto-unboxed to an int only after the null check; with null the
                // panel key is left out.
                bundle.putInt("panel", panelResId);
            }

            if (isClearBackStack) {
                while (navigationController.popBackStack()) {
                }
            }

            navigationController.navigate(2131296687, bundle);
        }
    }

    /**
     * Same pattern as openBrowse, but clearing is optional and the bundle stays empty.
     */
    public final void openNoteList(boolean isClearBackStack) {
        // skip if this destination is already shown
        NavController navController = navigationController;
        NavDestination navDestination = navController.getCurrentDestination();
        if (navDestination != null && Integer.valueOf(navDestination.getId()).equals(2131297125)) {
            return;
        } else {
            Bundle navBundle = new Bundle();
            if (isClearBackStack) {
                while (navController.popBackStack()) {}
            }

            navController.navigate(2131296690, navBundle);
        }
    }

    /**
     * Only the destination id is checked, so a new query while search is already shown is dropped
     * rather than replacing the current one.
     */
    public final void openSearch(String query, boolean isClearBackStack) {
        // skip if this destination is already shown
        NavController navController = navigationController;
        NavDestination navDestination = navController.getCurrentDestination();
        if (navDestination != null && Integer.valueOf(navDestination.getId()).equals(2131297129)) {
            return;
        } else {
            Bundle navBundle = new Bundle();
            // A null query leaves the key absent.
            if (query != null) {
                navBundle.putString("query", query);
            }

            if (isClearBackStack) {
                while (navController.popBackStack()) {}
            }

            navController.navigate(2131296694, navBundle);
        }
    }

    /**
     * Takes no arguments; the guard is the destination id alone.
     */
    public final void openSubmissions(boolean isClearBackStack) {
        // skip if this destination is already shown
        NavController navController = navigationController;
        NavDestination navDestination = navController.getCurrentDestination();
        if (navDestination != null && Integer.valueOf(navDestination.getId()).equals(2131297131)) {
            return;
        } else {
            Bundle navBundle = new Bundle();
            if (isClearBackStack) {
                while (navController.popBackStack()) {}
            }

            navController.navigate(2131296696, navBundle);
        }
    }

    /**
     * The repeat check compares the stored userName with authorName exactly and case-sensitively,
     * so the same screen for another user still navigates.
     */
    public final void openUserFavorites(String authorName, boolean isClearBackStack) {
        // skip if the same profile is already shown
        NavController navController = navigationController;
        NavDestination navDestination = navController.getCurrentDestination();
        NavBackStackEntry backStackEntry = navController.getCurrentBackStackEntry();
        BaseBundle args = backStackEntry != null ? backStackEntry.getArguments() : null;
        if (navDestination != null && Integer.valueOf(navDestination.getId()).equals(2131297133) && StringsKt.equals(args != null ? args.getString("userName") : null, authorName, false)) {
            return;
        } else {
            Bundle navBundle = new Bundle();
            navBundle.putString("userName", authorName);
            if (isClearBackStack) {
                while (navController.popBackStack()) {}
            }

            navController.navigate(2131296698, navBundle);
        }
    }

    public final void openUserGallery(String authorName, boolean isClearBackStack) {
        NavController currentDestination = navigationController;
        NavDestination currentStateDestination = currentDestination.getCurrentDestination();
        NavBackStackEntry currentBackStackEntry = currentDestination.getCurrentBackStackEntry();
        BaseBundle currentArgs = currentBackStackEntry != null ? currentBackStackEntry.getArguments() : null;

        // !(x == null || id != X) reduces to x != null && id equals X: the same guard as
        // openUserFavorites, here against this method's own destination id and the stored
        // userName.
        if (!(currentStateDestination == null || !Integer.valueOf(currentStateDestination.getId()).equals(2131297135)) && StringsKt.equals(currentArgs != null ? currentArgs.getString("userName") : null, authorName, false)) {
            return;
        } else {
            Bundle userArgs = new Bundle();
            userArgs.putString("userName", authorName);

            if (isClearBackStack) {
                while (currentDestination.popBackStack()) {}
            }

            currentDestination.navigate(2131296700, userArgs);
        }
    }

    /**
     * The guard compares user_journals_link against journalsSrc; username is stored but not
     * compared, so a call with the same link and a different username is skipped.
     */
    public final void openUserJournals(String username, String journalsSrc, boolean isClearBackStack) {
        NavController currentDestination = navigationController;
        NavDestination currentStateDestination = currentDestination.getCurrentDestination();
        NavBackStackEntry currentBackStackEntry = currentDestination.getCurrentBackStackEntry();
        BaseBundle currentArgs = currentBackStackEntry != null ? currentBackStackEntry.getArguments() : null;

        if (!(currentStateDestination == null || !Integer.valueOf(currentStateDestination.getId()).equals(2131297137)) && StringsKt.equals(currentArgs != null ? currentArgs.getString("user_journals_link") : null, journalsSrc, false)) {
            return;
        } else {
            Bundle userArgs = new Bundle();
            userArgs.putString("username", username);
            userArgs.putString("user_journals_link", journalsSrc);

            if (isClearBackStack) {
                while (currentDestination.popBackStack()) {}
            }

            currentDestination.navigate(2131296702, userArgs);
        }
    }

    /**
     * author_src alone identifies the screen for the repeat check; author_name is passed along,
     * but two calls that differ only in author_name count as the same screen.
     */
    public final void openAuthor(String authorSrc, String authorName, boolean isClearBackStack) {
        NavController currentDestination = navigationController;
        NavDestination currentStateDestination = currentDestination.getCurrentDestination();
        NavBackStackEntry currentBackStackEntry = currentDestination.getCurrentBackStackEntry();
        BaseBundle currentArgs = currentBackStackEntry != null ? currentBackStackEntry.getArguments() : null;

        if (!(currentStateDestination == null || !Integer.valueOf(currentStateDestination.getId()).equals(2131297138)) && StringsKt.equals(currentArgs != null ? currentArgs.getString("author_src") : null, authorSrc, false)) {
            return;
        } else {
            Bundle authorArgs = new Bundle();
            authorArgs.putString("author_src", authorSrc);
            authorArgs.putString("author_name", authorName);

            if (isClearBackStack) {
                while (currentDestination.popBackStack()) {}
            }

            currentDestination.navigate(2131296703, authorArgs);
        }
    }

    /**
     * Guard key is watchedSrc; userName travels along without being compared.
     */
    public final void openWatched(String userName, String watchedSrc, boolean isClearBackStack) {
        NavController currentDestination = navigationController;
        NavDestination currentStateDestination = currentDestination.getCurrentDestination();
        NavBackStackEntry currentBackStackEntry = currentDestination.getCurrentBackStackEntry();
        BaseBundle currentArgs = currentBackStackEntry != null ? currentBackStackEntry.getArguments() : null;

        if (!(currentStateDestination == null || !Integer.valueOf(currentStateDestination.getId()).equals(2131297139)) && StringsKt.equals(currentArgs != null ? currentArgs.getString("watchedSrc") : null, watchedSrc, false)) {
            return;
        } else {
            Bundle userArgs = new Bundle();
            userArgs.putString("userName", userName);
            userArgs.putString("watchedSrc", watchedSrc);

            if (isClearBackStack) {
                while (currentDestination.popBackStack()) {}
            }

            currentDestination.navigate(2131296704, userArgs);
        }
    }

    /**
     * Mirror of openWatched with the watchersSrc key and its own pair of ids.
     */
    public final void openWatchers(String userName, String watchersSrc, boolean isClearBackStack) {
        NavController currentDestination = navigationController;
        NavDestination currentStateDestination = currentDestination.getCurrentDestination();
        NavBackStackEntry currentBackStackEntry = currentDestination.getCurrentBackStackEntry();
        BaseBundle currentArgs = currentBackStackEntry != null ? currentBackStackEntry.getArguments() : null;

        if (!(currentStateDestination == null || !Integer.valueOf(currentStateDestination.getId()).equals(2131297140)) && StringsKt.equals(currentArgs != null ? currentArgs.getString("watchersSrc") : null, watchersSrc, false)) {
            return;
        } else {
            Bundle userArgs = new Bundle();
            userArgs.putString("userName", userName);
            userArgs.putString("watchersSrc", watchersSrc);

            if (isClearBackStack) {
                while (currentDestination.popBackStack()) {}
            }

            currentDestination.navigate(2131296705, userArgs);
        }
    }

    /**
     * view_src is the guard key; viewTitle and anchor are not compared.
     */
    public final void openView(String viewSrc, String viewTitle, String anchor, boolean isClearBackStack) {
        NavController currentDestination = navigationController;
        NavDestination currentStateDestination = currentDestination.getCurrentDestination();
        NavBackStackEntry currentBackStackEntry = currentDestination.getCurrentBackStackEntry();
        BaseBundle currentArgs = currentBackStackEntry != null ? currentBackStackEntry.getArguments() : null;

        if (!(currentStateDestination == null || !Integer.valueOf(currentStateDestination.getId()).equals(2131297141)) && StringsKt.equals(currentArgs != null ? currentArgs.getString("view_src") : null, viewSrc, false)) {
            return;
        } else {
            Bundle userArgs = new Bundle();
            userArgs.putString("view_src", viewSrc);
            userArgs.putString("view_title", viewTitle);

            if (anchor != null) {
                // The anchor is stored under comment_id, the same key openJournal uses for its
                // commentId, and is omitted when null.
                userArgs.putString("comment_id", anchor);
            }

            if (isClearBackStack) {
                while (currentDestination.popBackStack()) {}
            }

            currentDestination.navigate(2131296706, userArgs);
        }
    }
}
