package one.furaffnoc.android.details;

import core.AppServices;

import one.furaffnoc.android.AppTestBase;
import one.furaffnoc.android.activity.drawer.DrawerActivity;
import one.furaffnoc.android.activity.drawer.fragment.view.ViewFragment;

import org.junit.Before;

import stubs.site.SiteData;

/** Alice signed in on the main screen; opens the submission page as the app's links do. */
abstract class DetailsTestBase extends AppTestBase {
    protected DrawerActivity activity;

    @Before
    public void signIn() {
        loggedInAs("alice");
        activity = drawer();
    }

    /** Opens the submission page and waits until it has bound the page. */
    protected ViewFragment openView(int id) {
        SiteData.Submission s = SiteData.submission(id);
        AppServices.switchFragmentServiceNew.openView("https://www.dordetor.net" + s.viewPath(), s.title(), null, false);
        waitFor(() -> shownFragment(activity) instanceof ViewFragment
                && ((ViewFragment) shownFragment(activity)).viewData.imageSrc != null);
        return (ViewFragment) shownFragment(activity);
    }
}
