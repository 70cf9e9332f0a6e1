package app.clicks2;

import core.AppServices;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ToggleButton;

import androidx.fragment.app.P_2;
import androidx.fragment.app.w_2;

import app.clicks.BaseIconProvider;

import app.dialogs.AdultConfirmDialog;

import navigation.NavigationHelper;

import one.furaffnoc.android.activity.drawer.DrawerActivity;
import one.furaffnoc.android.activity.drawer.fragment.noteList.NoteListFragment;
import one.furaffnoc.android.activity.drawer.fragment.submission.SubmissionFragment;

import analytics.AnalyticsLogger;

import one.furaffnoc.android.common.services.AnalyticsService;
import one.furaffnoc.android.common.services.UserService;

import checks.Preconditions;

/**
 * One listener serves several drawer controls. Kind 0 opens the user's own author page, 1 handles
 * the adult-content toggle, and 2, 3 and 4 open fragments 1, 3 and 0. Kind 5 checks "note_list",
 * kind 6 checks "submission", and 7 or any other value opens fragment 4.
 */
public final class DrawerClickListener implements View.OnClickListener {
    public final DrawerActivity drawer;
    public final int kind;

    /**
     * Every kind stores the activity the same way; kind only changes behaviour in onClick.
     */
    public DrawerClickListener(DrawerActivity activity, int kind) {
        switch (kind) {
            case 1:
                this.drawer = (DrawerActivity) androidx.compose.ui.tooling.c_2.i(activity);
                break;
            case 2:
                this.drawer = (DrawerActivity) androidx.compose.ui.tooling.c_2.i(activity);
                break;
            case 3:
                this.drawer = (DrawerActivity) androidx.compose.ui.tooling.c_2.i(activity);
                break;
            case 4:
                this.drawer = (DrawerActivity) androidx.compose.ui.tooling.c_2.i(activity);
                break;
            case 5:
                this.drawer = (DrawerActivity) androidx.compose.ui.tooling.c_2.i(activity);
                break;
            case 6:
                this.drawer = (DrawerActivity) androidx.compose.ui.tooling.c_2.i(activity);
                break;
            case 7:
                this.drawer = (DrawerActivity) androidx.compose.ui.tooling.c_2.i(activity);
                break;
            default:
                this.drawer = (DrawerActivity) androidx.compose.ui.tooling.c_2.i(activity);
                break;
        }
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                this.drawer.drawerLayout.d();
                NavigationHelper switchFragmentService = AppServices.switchFragmentServiceNew;
                if (switchFragmentService == null) {
                    Preconditions.throwUninitialized("switchFragmentServiceNew");
                    throw null;
                }
                UserService userService = switchFragmentService.userService;
                String userPage = userService.user.getUserPage();
                Preconditions.checkNotNullValue(userPage, "getUserPage(...)");
                String userName = userService.user.getUserName();
                Preconditions.checkNotNullValue(userName, "getUserName(...)");
                switchFragmentService.openAuthor(userPage, userName, false);
                return;
            }
            case 1:
                DrawerActivity drawerActivity = this.drawer;
                // The clicked view must be a ToggleButton, or the cast throws. Its new checked
                // state is captured before any other work.
                Boolean checkedValue = Boolean.valueOf(((ToggleButton) view).isChecked());
                drawerActivity.getClass();
                AnalyticsService analiticService = AppServices.analiticService;
                if (analiticService == null) {
                    Preconditions.throwUninitialized("analiticService");
                    throw null;
                }
                AnalyticsLogger.logEvent(analiticService, "press_nsfw_button");
                boolean isChecked = drawerActivity.toggleButton.isChecked();
                BaseIconProvider baseIconProvider = drawerActivity.settings.store;
                // This is the stored consent flag, false when it was never saved.
                boolean adultAllowed = ((SharedPreferences) baseIconProvider.second).getBoolean(((Context) baseIconProvider.first).getString(2131952099), false);
                // The requested state is saved first. If it turned adult content on without
                // consent, the toggle is unchecked, false overwrites the saved value, and the
                // confirmation dialog is shown.
                drawerActivity.savePreference(checkedValue);
                if (isChecked && !adultAllowed) {
                    drawerActivity.toggleButton.setChecked(false);
                    drawerActivity.savePreference(Boolean.FALSE);
                    new AdultConfirmDialog().j0(drawerActivity.L.c(), "adultDialog");
                    return;
                }
                return;
            case 2:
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
                P_2 fragmentManager = drawerActivity2.L.c();
                int i = NoteListFragment.FRAGMENT_INDEX;
                w_2 fragment = fragmentManager.C("note_list");
                // Browse opens only when the "note_list" fragment is absent or w() is false. The
                // drawer is closed in both cases.
                if (fragment == null || !fragment.w()) {
                    NavigationHelper switchFragmentService = AppServices.switchFragmentServiceNew;
                    if (switchFragmentService == null) {
                        Preconditions.throwUninitialized("switchFragmentServiceNew");
                        throw null;
                    }
                    switchFragmentService.openBrowse(false);
                }
                drawerActivity2.drawerLayout.e(false);
                return;
            }
            case 6: {
                DrawerActivity drawerActivity3 = this.drawer;
                P_2 fragmentManager = drawerActivity3.L.c();
                int i = SubmissionFragment.FRAGMENT_INDEX;
                w_2 fragment = fragmentManager.C("submission");
                // Same rule for the "submission" fragment, opening history instead.
                if (fragment == null || !fragment.w()) {
                    NavigationHelper switchFragmentService = AppServices.switchFragmentServiceNew;
                    if (switchFragmentService == null) {
                        Preconditions.throwUninitialized("switchFragmentServiceNew");
                        throw null;
                    }
                    switchFragmentService.openHistory(false);
                }
                drawerActivity3.drawerLayout.e(false);
                return;
            }
            default:
                this.drawer.openFragment(4);
                return;
        }
    }
}
