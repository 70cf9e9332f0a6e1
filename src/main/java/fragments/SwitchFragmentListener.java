/*
 * Click listener that asks the app-wide NavigationHelper to open either the watched list or the
 * watchers list for the user shown by a UserWatchFragment, passing that fragment's user name and
 * the matching source.
 */
package fragments;

import android.view.View;

import java.lang.ref.WeakReference;

import navigation.NavigationHelper;
import core.AppServices;
import checks.Preconditions;
import app.ui.watch.UserWatchFragment;

public final class SwitchFragmentListener implements View.OnClickListener {
    public final int opt;

    public final UserWatchFragment host;

    public SwitchFragmentListener(UserWatchFragment fragment, int opt) {
        this.opt = opt;
        // The WeakReference is dereferenced at once, so host keeps an ordinary reference to the
        // fragment.
        this.host = new WeakReference<>(fragment).get();
    }

    @Override
    public final void onClick(View view) {
        // opt 0 opens the watched list; every other value opens the watchers list.
        switch (opt) {
            case 0: {
                NavigationHelper switchFragmentServiceNew = AppServices.switchFragmentServiceNew;
                if (switchFragmentServiceNew != null) {
                    switchFragmentServiceNew.openWatched(host.userName, host.watchedSrc, false);
                    return;
                }
                // If throwUninitialized returns, throw null still ends the click with a
                // NullPointerException.
                Preconditions.throwUninitialized("switchFragmentServiceNew");
                throw null;
            }
            default: {
                NavigationHelper switchFragmentServiceNew = AppServices.switchFragmentServiceNew;
                if (switchFragmentServiceNew != null) {
                    switchFragmentServiceNew.openWatchers(host.userName, host.watchersSrc, false);
                    return;
                }
                Preconditions.throwUninitialized("switchFragmentServiceNew");
                throw null;
            }
        }
    }
}
