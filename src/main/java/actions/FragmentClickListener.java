package actions;

import android.view.View;
import android.widget.Toast;

import java.lang.ref.WeakReference;

import loading.NoteLoadTask;

import one.furaffnoc.android.R;
import one.furaffnoc.android.activity.drawer.fragment.sendNote.NoteComposeFragment;

/**
 * The compose screen's buttons: action 1 sends the note, any other action (the error snackbar's)
 * loads the note form again. A note with an empty recipient, subject or text is not sent; a toast
 * says so.
 */
public final class FragmentClickListener implements View.OnClickListener {
    public final NoteComposeFragment fragment;
    public final int action;

    public FragmentClickListener(NoteComposeFragment fragment, int action) {
        this.fragment = new WeakReference<>(fragment).get();
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        NoteComposeFragment fragment = this.fragment;
        if (fragment == null || fragment.toolbar == null) {
            return;
        }
        if (action != 1) {
            fragment.progressBar.setVisibility(View.VISIBLE);
            fragment.refreshLayout.setVisibility(View.GONE);
            new NoteLoadTask(fragment, 1).execute();
            return;
        }
        if (isEmpty(fragment.recipientView.getText()) || isEmpty(fragment.messageView.getText())
                || isEmpty(fragment.footerView.getText())) {
            Toast.makeText(fragment.context, fragment.context.getString(R.string.note_compose_empty_field), Toast.LENGTH_SHORT).show();
            return;
        }
        fragment.sendButton.setEnabled(false);
        new NoteLoadTask(fragment, 0).execute();
    }

    private static boolean isEmpty(CharSequence text) {
        return text == null || text.toString().trim().isEmpty();
    }
}
