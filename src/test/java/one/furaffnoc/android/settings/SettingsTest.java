/*
 * Checks the settings and premium screens and the rate prompt, each starting from alice's drawer.
 * A start page chosen in the spinner must be stored, kept across Back and used by the next drawer.
 * Feeding a paid purchase to the billing service must flip the premium buttons and unlock the
 * private messages item. The rate tests write the rate manager's launch count and install date
 * before the app starts, then look for a shown dialog after each drawer start.
 */
package one.furaffnoc.android.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Spinner;

import androidx.test.core.app.ApplicationProvider;

import java.util.List;

import app.prefs.AppPreferences;

import core.AppServices;

import one.furaffnoc.android.AppTestBase;
import one.furaffnoc.android.R;
import one.furaffnoc.android.activity.drawer.DrawerActivity;
import one.furaffnoc.android.activity.drawer.fragment.noteList.NoteListFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import rating.RateManager;

/** The settings screen, the premium screen and its gates, the rate dialog. */
public class SettingsTest extends AppTestBase {

    /**
     * One day in milliseconds, 86,400,000; the L keeps the product in long arithmetic.
     */
    private static final long DAY = 24L * 3600 * 1000;

    @Before
    public void freshRateManager() {
        // the rate manager is a process-wide singleton; each test's app starts without one
        RateManager.instance = null;
    }

    @Test
    public void theStartPageChosenInSettingsIsStoredAndOpensOnTheNextStart() {
        loggedInAs("alice");
        DrawerActivity a = drawer();
        a.navigationView.getMenu().performIdentifierAction(R.id.nav_settings, 0);
        idle();
        Spinner startPage = (Spinner) find(a, R.id.main_settings_start_page);
        startPage.setSelection(3);  // notes
        idle();

        // The spinner position 3 is stored as the string "notes" under the start panel key.
        assertEquals("notes", AppServices.sharedPreferencesServices.sessionStore
                .getString(a.getString(R.string.settings_key_start_panel), null));
        // another screen over settings, then Back: settings is shown again with the stored choice
        a.navigationView.getMenu().performIdentifierAction(R.id.nav_search, 0);
        // Waits until the settings spinner is gone, so the Back that follows returns from another
        // screen.
        waitFor(() -> find(a, R.id.main_settings_start_page) == null);
        a.getOnBackPressedDispatcher().onBackPressed();
        waitFor(() -> find(a, R.id.main_settings_start_page) != null);
        // The spinner comes back at the stored position, 3.
        assertEquals(3, ((Spinner) find(a, R.id.main_settings_start_page)).getSelectedItemPosition());
        // A second drawer acts as the next start; it opens on the notes list.
        DrawerActivity next = drawer();
        waitFor(() -> shownFragment(next) instanceof NoteListFragment);
    }

    @Test
    public void thePremiumScreenShowsUnpaidUntilAPaidPurchaseArrives() throws Exception {
        loggedInAs("alice");
        DrawerActivity a = drawer();
        a.navigationView.getMenu().performIdentifierAction(R.id.nav_premium, 0);
        idle();
        View purchase = find(a, R.id.button_purchase_premium_fragment_purchase);
        View manage = find(a, R.id.button_purchase_premium_fragment_manage_subscription);
        assertEquals(View.VISIBLE, purchase.getVisibility());
        assertEquals(View.INVISIBLE, manage.getVisibility());
        AppPreferences prefs = AppServices.sharedPreferencesServices.sessionStore;
        assertFalse(prefs.hasAdvancedFeatures());

        // The premium screen is already open here; the purchase changes it in place, with no new
        // navigation.
        AppServices.billingService.processPurchases(List.of(paidPurchase()));
        idle();

        assertEquals(View.INVISIBLE, purchase.getVisibility());
        assertEquals(View.VISIBLE, manage.getVisibility());
        assertTrue(prefs.hasAdvancedFeatures());
        // The drawer menu is refreshed by hand before the private messages item is checked.
        a.updateNavItemVisibility();
        assertTrue(a.navigationView.getMenu().findItem(R.id.drawer_private_messages).isVisible());
    }

    @Test
    public void theRateDialogWaitsForTheLaunchCount() {
        // With 8 stored launches and an install six days ago, the first start shows no prompt and
        // the second does.
        ratePrefs(8, System.currentTimeMillis() - 6 * DAY);
        loggedInAs("alice");
        drawer();
        assertNull(rateDialog());

        DrawerActivity a = drawer();
        Dialog dialog = rateDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertTrue(texts(dialog).contains(a.getString(R.string.app_rate_title)));
    }

    @Test
    public void theRateDialogWaitsForTheDays() {
        // With 20 launches but an install only four days ago, no prompt is shown.
        ratePrefs(20, System.currentTimeMillis() - 4 * DAY);
        loggedInAs("alice");
        drawer();
        assertNull(rateDialog());
    }

    private static void ratePrefs(int launches, long installDate) {
        // commit() writes at once, so the values are in place before the rate manager reads them
        // on the next start.
        ApplicationProvider.getApplicationContext().getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).edit()
                .putInt("android_rate_launch_times", launches).putLong("android_rate_install_date", installDate).commit();
    }

    private static Dialog rateDialog() {
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        // A dialog that is closed counts as none, so a dismissed earlier dialog does not pass.
        return d != null && d.isShowing() ? d : null;
    }
}
