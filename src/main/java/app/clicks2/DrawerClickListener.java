/*
 * Handles clicks on the navigation drawer's entries, one listener per entry, with the action
 * chosen by the integer kind given at construction. onClick switches on that kind. Some kinds hand
 * a fragment index to the activity's openFragment. Others go through the shared NavigationHelper
 * in AppServices, which must be set before any click or the Preconditions check throws. Kind 1
 * drives the adult-content toggle: it saves the toggle state, and when the stored permission flag
 * is false it turns the toggle back off and shows a confirmation dialog.
 */
package app.clicks2;

import core.AppServices;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.clicks.BaseIconProvider;

import app.dialogs.AdultConfirmDialog;

import navigation.NavigationHelper;

import java.lang.ref.WeakReference;

import one.furaffnoc.android.activity.drawer.DrawerActivity;

import analytics.AnalyticsLogger;

import one.furaffnoc.android.common.services.AnalyticsService;

import app.prefs.AppPreferences;

import checks.Preconditions;

public final class DrawerClickListener implements View.OnClickListener {
    public final DrawerActivity drawer;
    /**
     * Selects the action in onClick. Values 0 to 6 each have their own branch, and any other value
     * opens fragment 4.
     */
    public final int kind;

    /**
     * Every branch stores the same activity, so kind only matters in onClick. The activity is
     * taken out of the WeakReference at once, so the field holds a normal reference to it.
     */
    public DrawerClickListener(DrawerActivity activity, int kind) {
        switch (kind) {
            case 1:
                this.drawer = new WeakReference<>(activity).get();
                break;
            case 2:
                this.drawer = new WeakReference<>(activity).get();
                break;
            case 3:
                this.drawer = new WeakReference<>(activity).get();
                break;
            case 4:
                this.drawer = new WeakReference<>(activity).get();
                break;
            case 5:
                this.drawer = new WeakReference<>(activity).get();
                break;
            case 6:
                this.drawer = new WeakReference<>(activity).get();
                break;
            case 7:
                this.drawer = new WeakReference<>(activity).get();
                break;
            default:
                this.drawer = new WeakReference<>(activity).get();
                break;
        }
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                this.drawer.drawerLayout.closeDrawers();
                NavigationHelper switchFragmentService = AppServices.switchFragmentServiceNew;
                // If throwUninitialized returns, the following throw null still ends this branch
                // with a NullPointerException.
                if (switchFragmentService == null) {
                    Preconditions.throwUninitialized("switchFragmentServiceNew");
                    throw null;
                }
                // The user's own page: the stored profile URL and user name.
                AppPreferences userStore = switchFragmentService.services.sessionStore;
                String userPage = userStore.getStartPage();
                // Both stored values must be non-null. Each check is labelled with the name of the
                // getter that produced the value.
                Preconditions.checkNotNullValue(userPage, "getStartPage(...)");
                String userName = userStore.getSortOrder();
                Preconditions.checkNotNullValue(userName, "getSortOrder(...)");
                switchFragmentService.openAuthor(userPage, userName, false);
                return;
            }
            case 1:
                DrawerActivity drawerActivity = this.drawer;
                // The clicked view is cast to ToggleButton, so kind 1 must only be attached to a
                // ToggleButton. Its checked state is captured before anything below changes it.
                Boolean checkedValue = Boolean.valueOf(((ToggleButton) view).isChecked());
                // Called only for its side effect: it throws a NullPointerException if the drawer
                // is null.
                drawerActivity.getClass();
                AnalyticsService analiticService = AppServices.analiticService;
                if (analiticService == null) {
                    Preconditions.throwUninitialized("analiticService");
                    throw null;
                }
                AnalyticsLogger.logEvent(analiticService, "press_nsfw_button");
                // Reads the activity's own toggleButton field rather than the clicked view.
                boolean isChecked = drawerActivity.toggleButton.isChecked();
                BaseIconProvider baseIconProvider = drawerActivity.prefsService.sessionStore;
                // The permission flag comes from SharedPreferences, under a key read from a string
                // resource, and defaults to false when the key is absent.
                boolean adultAllowed = ((SharedPreferences) baseIconProvider.preferences).getBoolean(((Context) baseIconProvider.context).getString(2131952099), false);
                // The clicked state is saved first. If the toggle was switched on without
                // permission, the branch below overwrites it with false.
                drawerActivity.savePreference(checkedValue);
                // Example: switching on with adultAllowed false saves true, then unchecks the
                // button, saves false and shows the dialog tagged adultDialog. Switching off, or
                // switching on with permission, keeps the saved value.
                if (isChecked && !adultAllowed) {
                    drawerActivity.toggleButton.setChecked(false);
                    drawerActivity.savePreference(Boolean.FALSE);
                    new AdultConfirmDialog().show(drawerActivity.getSupportFragmentManager(), "adultDialog");
                    return;
                }
                return;
            case 2:
                // Kinds 2, 3, 4 and the default map to openFragment indexes 1, 3, 0 and 4
                // respectively.
                this.drawer.openFragment(1);
                return;
            case 3:
                this.drawer.openFragment(3);
                return;
            case 4:
                this.drawer.openFragment(0);
                return;
            case 5: {
                DrawerActivity drawerActivity2 = this.drawer;
                FragmentManager fragmentManager = drawerActivity2.getSupportFragmentManager();
                Fragment fragment = fragmentManager.findFragmentByTag("note_list");
                // The note list opens only when the "note_list" fragment is absent or not
                // visible. The drawer is closed in both cases.
                if (fragment == null || !fragment.isVisible()) {
                    NavigationHelper switchFragmentService = AppServices.switchFragmentServiceNew;
                    if (switchFragmentService == null) {
                        Preconditions.throwUninitialized("switchFragmentServiceNew");
                        throw null;
                    }
                    switchFragmentService.openNoteList(false);
                }
                drawerActivity2.drawerLayout.closeDrawers();
                return;
            }
            case 6: {
                DrawerActivity drawerActivity3 = this.drawer;
                FragmentManager fragmentManager = drawerActivity3.getSupportFragmentManager();
                Fragment fragment = fragmentManager.findFragmentByTag("submission");
                // Same rule for the "submission" fragment, opening the submissions inbox instead.
                if (fragment == null || !fragment.isVisible()) {
                    NavigationHelper switchFragmentService = AppServices.switchFragmentServiceNew;
                    if (switchFragmentService == null) {
                        Preconditions.throwUninitialized("switchFragmentServiceNew");
                        throw null;
                    }
                    switchFragmentService.openSubmissions(false);
                }
                drawerActivity3.drawerLayout.closeDrawers();
                return;
            }
            default:
                this.drawer.openFragment(4);
                return;
        }
    }
}
