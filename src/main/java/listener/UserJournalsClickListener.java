package listener;

import android.view.View;

import app.model.entries.ParcelableStringIntRecord;

import core.AppServices;

import navigation.NavigationHelper;

import checks.Preconditions;

import norrero.UserJournalsFragment;

/**
 * The journals tab of a user page, chosen by kind: 0 opens the journal the tab shows (the first
 * one), 1 opens the list of all the user's journals.
 */
public final class UserJournalsClickListener implements View.OnClickListener {
    public final UserJournalsFragment fragment;
    public final int kind;

    public UserJournalsClickListener(UserJournalsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        NavigationHelper navigationHelper = AppServices.switchFragmentServiceNew;
        if (navigationHelper == null) {
            Preconditions.throwUninitialized("switchFragmentServiceNew");
            throw null;
        }
        if (kind == 0) {
            // fieldTwo is the journal's page.
            if (fragment.journals != null && fragment.journals.size() > 0) {
                ParcelableStringIntRecord journal = (ParcelableStringIntRecord) fragment.journals.get(0);
                navigationHelper.openJournal(journal.fieldTwo, null, false);
            }
        } else if (fragment.journalsLink != null) {
            navigationHelper.openUserJournals(fragment.username, fragment.journalsLink, false);
        }
    }
}
