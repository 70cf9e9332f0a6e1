package journalactions;

import android.app.AlertDialog;
import android.view.View;

import app.adapter2.JournalViewHolder;
import app.journal.JournalRequestTask;

import core.AppServices;

import navigation.NavigationHelper;

import checks.Preconditions;

import one.furaffnoc.android.R;
import one.furaffnoc.android.activity.drawer.fragment.journal.JournalFragment;
import one.furaffnoc.android.activity.drawer.fragment.journal.dialog.JournalCommentDialog;

import parcel2.ParcelableInfo;

/**
 * The clicks on one comment row of a journal, chosen by kind: 0 opens the comment's author, 1
 * hides the comment (the user's own, after a confirmation), 2 opens the reply sheet for it.
 */
public final class JournalClickListener implements View.OnClickListener {
    public final JournalViewHolder holder;
    public final int kind;

    public JournalClickListener(JournalViewHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        final ParcelableInfo comment = holder.journalItem;
        final JournalFragment fragment = holder.fragment;
        // Nothing is bound yet, or the journal screen is gone.
        if (comment == null || fragment == null || fragment.drawerActivity == null) {
            return;
        }
        switch (kind) {
            case 0: {
                // type is the author's user page, value the name shown.
                if (comment.type == null) {
                    return;
                }
                NavigationHelper navigationHelper = AppServices.switchFragmentServiceNew;
                if (navigationHelper == null) {
                    Preconditions.throwUninitialized("switchFragmentServiceNew");
                    throw null;
                }
                navigationHelper.openAuthor(comment.type, comment.value, false);
                break;
            }
            case 1: {
                // extra is the comment's hide link; the site answers it with the journal page.
                if (comment.extra == null) {
                    return;
                }
                new AlertDialog.Builder(fragment.drawerActivity)
                        .setCancelable(true)
                        .setTitle(R.string.journal_hide_comment_title)
                        .setMessage(R.string.journal_hide_comment_message)
                        .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                            if (fragment.toolbar != null && fragment.drawerActivity != null) {
                                new JournalRequestTask(fragment, 1).execute(new String[]{comment.extra});
                            }
                        })
                        .setNeutralButton(android.R.string.cancel, null)
                        .create()
                        .show();
                break;
            }
            default: {
                // Shown as the journal's child, so the sheet's send button finds the journal.
                JournalCommentDialog dialog = new JournalCommentDialog();
                dialog.setComment(comment);
                dialog.show(fragment.getChildFragmentManager(), dialog.getTag());
                break;
            }
        }
    }
}
