package clicks;

import android.os.Bundle;
import android.view.View;

import java.lang.ref.WeakReference;

import core.AppServices;

import loading.NoteLoadTask;

import navigation.NavigationHelper;

import one.furaffnoc.android.R;
import one.furaffnoc.android.activity.drawer.fragment.note.NoteFragment;

import parsing.MessageUtils;

/**
 * The note screen's taps: action 0 (the error snackbar) loads the note again, 1 (the reply
 * button) opens the compose screen addressed to the note's sender with the reply's subject, and
 * 2 (the sender's name) opens the sender's page.
 */
public final class NoteClickListener implements View.OnClickListener {
    public final NoteFragment fragment;
    public final int action;

    public NoteClickListener(NoteFragment fragment, int action) {
        this.fragment = new WeakReference<>(fragment).get();
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        NoteFragment fragment = this.fragment;
        if (fragment == null || fragment.drawerActivity == null) {
            return;
        }
        NavigationHelper navigation = AppServices.switchFragmentServiceNew;
        switch (action) {
            case 0:
                if (fragment.toolbar != null) {
                    new NoteLoadTask(fragment, 2).execute((String) fragment.noteData.noteSrc);
                }
                return;
            case 1: {
                // The reply form names the recipient; without one the sender's login is used.
                String recipient = (String) fragment.noteData.date;
                if (recipient == null || recipient.isEmpty()) {
                    recipient = MessageUtils.getAuthorSrcName((String) fragment.noteData.extra);
                }
                Bundle bundle = new Bundle();
                bundle.putString("recipient", recipient);
                bundle.putString("subject", (String) fragment.noteData.author);
                navigation.navigationController.navigate(R.id.action_global_note_compose, bundle);
                return;
            }
            default:
                if (fragment.noteData.extra != null) {
                    navigation.openAuthor((String) fragment.noteData.extra, (String) fragment.noteData.link, false);
                }
        }
    }
}
