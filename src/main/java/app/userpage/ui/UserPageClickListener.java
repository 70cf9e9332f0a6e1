/*
 * Handles the buttons of a user page. Mode 0 opens the author's page through the fragment's share
 * service, mode 1 opens a fixed complaint page, mode 2 sends a watch request, and any other mode
 * reloads the page. The first three log an analytics event, close the floating menu and act only
 * while the fragment's toolbar is set; the reload has no such check.
 */
package app.userpage.ui;

import core.AppServices;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import app.userpage.UserPageTask;

import one.furaffnoc.android.activity.drawer.fragment.userpage.UserPageFragment;

public final class UserPageClickListener implements View.OnClickListener {
    public final UserPageFragment fragment;

    public final int mode;

    /**
     * All modes store the fragment passed in; the weak reference is read back at once, so the
     * field holds that same fragment.
     */
    public UserPageClickListener(UserPageFragment owner, int mode) {
        this.mode = mode;
        switch (mode) {
            case 1:
                WeakReference<UserPageFragment> ownerRef = new WeakReference<>(owner);
                UserPageFragment ownerObj = ownerRef.get();
                this.fragment = ownerObj;
                break;
            case 2:
                WeakReference<UserPageFragment> ownerRef2 = new WeakReference<>(owner);
                UserPageFragment ownerObj2 = ownerRef2.get();
                this.fragment = ownerObj2;
                break;
            case 3:
                WeakReference<UserPageFragment> ownerRef3 = new WeakReference<>(owner);
                UserPageFragment ownerObj3 = ownerRef3.get();
                this.fragment = ownerObj3;
                break;
            default:
                WeakReference<UserPageFragment> ownerRef4 = new WeakReference<>(owner);
                UserPageFragment ownerObj4 = ownerRef4.get();
                this.fragment = ownerObj4;
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                UserPageFragment fragment = this.fragment;
                // When the toolbar is null, a click in modes 0 to 2 does nothing.
                if (fragment.toolbar != null) {
                    AppServices.analiticService.logEvent("user_open_in_browse", new HashMap<>());
                    fragment.closeFabMenu();
                    fragment.shareService.openUrl(fragment.userData.authorSrc);
                    return;
                }
                break;
            case 1:
                UserPageFragment fragment2 = this.fragment;
                UserPageFragment f = fragment2;
                if (f.toolbar != null) {
                    AppServices.analiticService.logEvent("user_open_complain", new HashMap<>());
                    f.closeFabMenu();
                    AppServices.switchActivityService.openUrl("https://www.dordetor.net/controls/troubletickets/");
                    return;
                }
                break;
            case 2:
                UserPageFragment fragment3 = this.fragment;
                UserPageFragment f2 = fragment3;
                if (f2.toolbar != null) {
                    AppServices.analiticService.logEvent("user_press_watch", new HashMap<>());
                    f2.closeFabMenu();
                    // The watch button is disabled before the task starts, so later presses do
                    // nothing until other code enables it again; the task gets mode 3 with the
                    // watch link first and the author source second.
                    f2.fabWatch.setEnabled(false);
                    new UserPageTask(f2, 3).execute(f2.userData.watchLink, f2.userData.authorSrc);
                    return;
                }
                break;
            default:
                UserPageFragment fragment4 = this.fragment;
                // The reload skips the toolbar check, so it runs even when modes 0 to 2 would
                // ignore the press; it matches the user page refresh in FragmentHolder.
                new UserPageTask(fragment4, 0).execute(fragment4.userData.authorSrc);
                return;
        }
    }
}
