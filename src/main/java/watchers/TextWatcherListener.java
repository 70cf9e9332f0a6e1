/*
 * Only afterTextChanged does any work. On every edit it copies the whole field's text into the
 * dialog's view model, casting the held fragment according to kind. The other two callbacks are
 * empty.
 */
package watchers;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.fragment.app.Fragment;

import one.furaffnoc.android.activity.drawer.fragment.view.fragment.comments.dialog.CommentDetailDialogFragment;
import one.furaffnoc.android.activity.drawer.fragment.view.fragment.comments.dialog.CommentInputDialogFragment;

/**
 * Keeps a dialog's typed text as the draft in its view model, chosen by kind: 5 the comment input
 * dialog, 6 the comment detail (reply) dialog.
 */
public final class TextWatcherListener implements TextWatcher {
    public final int kind;
    public final Fragment dialog;

    public TextWatcherListener(int kind, Fragment dialog) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A kind other than 5 or 6 stores nothing. A kind that doesn't match the dialog's real
        // class throws ClassCastException on the first keystroke.
        switch (kind) {
            case 5:
                ((CommentInputDialogFragment) dialog).getViewModel().setText(s.toString());
                break;
            case 6:
                ((CommentDetailDialogFragment) dialog).getViewModel().setText(s.toString());
                break;
            default:
                break;
        }
    }
}
