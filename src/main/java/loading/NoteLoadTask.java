/*
 * Runs one note-page request off the main thread and applies its result to the screen that started
 * it. The mode decides both the request built in doInBackground and the UI work in onPostExecute.
 * The parser object returned in the background must match the cast that onPostExecute makes for
 * the same mode. The two modes of the compose screen share its pendingState.key: mode 1 stores the
 * form key from the loaded page, and mode 0 sends it, so the form must load before a send carries
 * a real key. A null toolbar on the fragment means its view is gone.
 */
package loading;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import java.lang.ref.WeakReference;

import app.cookies.CookieJarProvider;
import app.model.ItemViewModel;
import app.noteform.NoteKeyLoader;
import app.options.Options;

import core.AppServices;

import navigation.NavigationHelper;

import okhttp3.FormBody;
import okhttp3.Request;

import one.furaffnoc.android.R;
import one.furaffnoc.android.activity.drawer.fragment.note.NoteFragment;
import one.furaffnoc.android.activity.drawer.fragment.sendNote.NoteComposeFragment;

/**
 * The note screens' page requests, chosen by mode: 0 sends the note written in the compose screen,
 * 1 loads the note form (for its key) for the compose screen, 2 loads the note whose address is
 * passed to execute() for NoteFragment. Results that arrive after the view is gone are dropped.
 */
public final class NoteLoadTask extends AsyncTask<Object, Void, Object> {
    /** The site's note form and the address it posts to. */
    public static final String FORM_URL = "https://www.dordetor.net/newpm/";
    public static final String SEND_URL = "https://www.dordetor.net/msg/send/";

    public final int mode;
    public final Context context;
    public final NoteComposeFragment composeFragment;
    public final NoteFragment noteFragment;

    // mode 0: what is sent, read on the main thread when the task is made
    public String recipient;
    public String subject;
    public String message;
    public String key;

    /**
     * Mode 0 copies the typed text here, on the main thread, because the views must not be read
     * from doInBackground; the other modes leave these fields null.
     */
    public NoteLoadTask(NoteComposeFragment fragment, int mode) {
        this.mode = mode;
        this.composeFragment = new WeakReference<>(fragment).get();
        this.noteFragment = null;
        this.context = fragment.context;
        if (mode == 0) {
            this.recipient = fragment.recipientView.getText().toString().trim();
            this.subject = fragment.messageView.getText().toString().trim();
            this.message = fragment.footerView.getText().toString().trim();
            this.key = fragment.pendingState.key;
        }
    }

    /**
     * The note's address is not stored here but passed as the first argument to execute().
     */
    public NoteLoadTask(NoteFragment fragment, int mode) {
        this.mode = mode;
        this.noteFragment = new WeakReference<>(fragment).get();
        this.composeFragment = null;
        this.context = fragment.context;
    }

    @Override
    protected Object doInBackground(Object... params) {
        switch (mode) {
            case 0: {
                CookieJarProvider client = new CookieJarProvider(context, 8, 0);
                FormBody.Builder form = new FormBody.Builder();
                // If mode 1 has not yet stored a key, the form still sends the field, with an
                // empty value.
                form.add("key", key == null ? "" : key);
                form.add("to", recipient);
                form.add("subject", subject);
                form.add("message", message);
                Request.Builder request = client.requestBuilder();
                request.url(SEND_URL);
                request.post(form.build());
                return new NoteSendParser(client.execute());
            }
            case 1: {
                CookieJarProvider client = new CookieJarProvider(context, 8);
                Request.Builder request = client.requestBuilder();
                String to = composeFragment.recipient;
                // For a recipient "alice" this requests FORM_URL followed by "alice/"; a null or
                // empty recipient loads the blank form.
                request.url(to == null || to.isEmpty() ? FORM_URL : FORM_URL + to + "/");
                request.get();
                return new NoteKeyLoader(client.execute());
            }
            default: {
                CookieJarProvider client = new CookieJarProvider(context, 8);
                Request.Builder request = client.requestBuilder();
                // The address must come in as a String in params[0]; calling execute() with no
                // arguments throws here.
                request.url((String) params[0]);
                request.get();
                return new ItemViewModel(client, new Options(client.execute()));
            }
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        switch (mode) {
            case 0: {
                NoteComposeFragment fragment = composeFragment;
                NoteSendParser page = (NoteSendParser) result;
                // The task can finish after the user leaves the screen, so it returns before
                // touching any view; in that case the send button stays disabled.
                if (fragment.toolbar == null) {
                    return;
                }
                // The button is re-enabled on every outcome so that a failed or refused send can
                // be retried.
                fragment.sendButton.setEnabled(true);
                // Failure is checked in order: a failed request shows the retry snackbar; the
                // site's refusal text, read from .error-msg-box, is shown as a toast; only
                // otherwise is the note treated as sent and the screen closed.
                if (page.failed) {
                    fragment.showSnackbar();
                } else if (page.error != null) {
                    Toast.makeText(context, page.error, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.note_compose_sent), Toast.LENGTH_SHORT).show();
                    NavigationHelper navigation = AppServices.switchFragmentServiceNew;
                    if (navigation != null) {
                        navigation.popBackStack();
                    }
                }
                return;
            }
            case 1: {
                NoteComposeFragment fragment = composeFragment;
                NoteKeyLoader page = (NoteKeyLoader) result;
                if (fragment.toolbar == null) {
                    return;
                }
                fragment.refreshLayout.setRefreshing(false);
                if (page.failed) {
                    fragment.showSnackbar();
                    return;
                }
                // The key is kept for the later mode 0 send, and the form replaces the progress
                // bar; after a failure the progress bar stays visible.
                fragment.pendingState.key = page.response.key;
                fragment.progressBar.setVisibility(View.GONE);
                fragment.refreshLayout.setVisibility(View.VISIBLE);
                return;
            }
            default: {
                NoteFragment fragment = noteFragment;
                ItemViewModel page = (ItemViewModel) result;
                if (fragment.toolbar == null) {
                    return;
                }
                // The pull-to-refresh spinner stops whether the load failed or succeeded.
                fragment.swipeRefresh.setRefreshing(false);
                if (page.failed) {
                    fragment.showSnackbar();
                } else {
                    fragment.bindNote(page);
                }
            }
        }
    }
}
