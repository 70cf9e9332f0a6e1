package clicks;

import android.view.View;

import app.journal.JournalRequestTask;

import core.AppServices;

import navigation.NavigationHelper;

import checks.Preconditions;

import one.furaffnoc.android.activity.drawer.fragment.journal.JournalFragment;
import one.furaffnoc.android.activity.drawer.fragment.journal.dialog.JournalEditDialog;

/**
 * The journal screen's own clicks, chosen by kind: 0 opens the sheet for a new comment, 1 loads
 * the journal again after a failure (the snackbar's retry), 2 opens the author's user page.
 */
public final class JournalClickListener implements View.OnClickListener {
    public final JournalFragment fragment;
    public final int kind;

    public JournalClickListener(JournalFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                // Shown as the journal's child, so the sheet's send button finds the journal as its
                // parent fragment.
                JournalEditDialog dialog = new JournalEditDialog();
                dialog.show(fragment.getChildFragmentManager(), dialog.getTag());
                break;
            }
            case 1: {
                // Only while the view exists; the task shows the journal or the error again.
                if (fragment.toolbar != null && fragment.drawerActivity != null) {
                    new JournalRequestTask(fragment, 3).execute(new String[]{fragment.journalData.src});
                }
                break;
            }
            default: {
                NavigationHelper navigationHelper = AppServices.switchFragmentServiceNew;
                if (navigationHelper == null) {
                    Preconditions.throwUninitialized("switchFragmentServiceNew");
                    throw null;
                }
                // Nothing to open until the journal (and with it the author's link) is loaded.
                if (fragment.journalData.url != null) {
                    navigationHelper.openAuthor(fragment.journalData.url, fragment.journalData.author, false);
                }
                break;
            }
        }
    }
}
