package links;

import android.os.Bundle;
import android.view.View;

import core.AppServices;

import navigation.NavigationHelper;

import checks.Preconditions;

import one.furaffnoc.android.R;
import one.furaffnoc.android.activity.drawer.fragment.userpage.UserPageFragment;

/**
 * The user page's note button: opens the note composer, addressed to recipient (the user's name
 * as in links), or to nobody on the user's own page (recipient null).
 */
public final class UserLinkClickListener implements View.OnClickListener {
    public final UserPageFragment fragment;
    public final String recipient;

    public UserLinkClickListener(UserPageFragment fragment, String recipient) {
        this.fragment = fragment;
        this.recipient = recipient;
    }

    @Override
    public void onClick(View view) {
        // A click after the view is gone does nothing.
        if (fragment.toolbar == null) {
            return;
        }
        fragment.closeFabMenu();
        NavigationHelper navigationHelper = AppServices.switchFragmentServiceNew;
        if (navigationHelper == null) {
            Preconditions.throwUninitialized("switchFragmentServiceNew");
            throw null;
        }
        // NoteComposeFragment reads the optional "recipient" argument.
        Bundle args = new Bundle();
        if (recipient != null) {
            args.putString("recipient", recipient);
        }
        navigationHelper.navigationController.navigate(R.id.action_global_note_compose, args);
    }
}
