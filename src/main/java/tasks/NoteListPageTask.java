/*
 * Fetches a notes page through an HttpClientSession built from the given id, then updates a note
 * list fragment with the parsed NoteListResult. The mode given to the constructor picks both the
 * request and the update. Mode 0 fetches one numbered page and appends its notes to the fragment's
 * saved list. Any other value fetches the first page and hands it to onNotesLoaded. onPostExecute
 * delegates to handleResult, which subclasses can override.
 */
package tasks;

import android.content.Context;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;

import okhttp3.Request;

import app.model2.FavoriteSummary;

import notes.NotesLoader;

import http.HttpClientSession;

import notelist.NoteListResult;

import one.furaffnoc.android.activity.drawer.fragment.noteList.NoteListFragment;

public class NoteListPageTask extends AsyncTask<Integer, Integer, NoteListResult> {
    // 0: load the given page and append it, otherwise load the first page
    public final int mode;

    public final Context context;
    public final NoteListFragment fragment;
    public final Integer param;

    public NoteListPageTask(NoteListFragment noteListFragment, final Integer id, int i) {
        super();
        mode = i;
        final WeakReference<NoteListFragment> weakRef = new WeakReference<>(noteListFragment);
        fragment = weakRef.get();
        // The fragment's drawerActivity must be non-null when the task is built.
        context = fragment.drawerActivity.getApplicationContext();
        param = id;
    }

    @Override
    public final NoteListResult doInBackground(Integer... params) {
        NoteListResult result;
        switch (mode) {
            case 0: {
                // Mode 0 needs a page number in params[0]; it is appended to the notes path
                // followed by a slash.
                final String url = "https://www.dordetor.net/msg/pms/" + params[0] + "/";
                final HttpClientSession session = new HttpClientSession(this.context, param);
                final Request.Builder request = session.newRequest();
                request.url(url);
                request.get();
                final NotesLoader notesLoader = new NotesLoader(session.execute());
                result = new NoteListResult(session, notesLoader);
                return result;
            }
            // Any mode other than 0 ignores params and requests the notes path itself.
            default: {
                final HttpClientSession session = new HttpClientSession(this.context, param);
                final Request.Builder request = session.newRequest();
                request.url("https://www.dordetor.net/msg/pms/");
                request.get();

                final NotesLoader notesLoader = new NotesLoader(session.execute());
                result = new NoteListResult(session, notesLoader);
                return result;
            }
        }
    }

    @Override
    public void onPostExecute(final NoteListResult result) {
        handleResult(result);
    }

    /**
     * Update the view with data from the loaded page.
     *
     * @param result Object containing data from page.
     */
    public void handleResult(final NoteListResult result) {
        switch (mode) {
            case 0:
                // In mode 0 a failed load changes nothing, and a successful one is only applied
                // while toolbar is non-null.
                if (!result.failed) {
                    if (fragment.toolbar != null) {
                        final FavoriteSummary favoriteSummary = fragment.noteListState;
                        // New notes are appended to the saved list, then the adapter is refilled
                        // with the whole list, so two loaded pages of 20 notes leave 40 in the
                        // adapter.
                        favoriteSummary.items.addAll(result.notes.a);
                        fragment.noteAdapter.items.clear();
                        fragment.noteAdapter.items.addAll(favoriteSummary.items);
                        fragment.noteAdapter.refresh();
                        if (fragment.drawerActivity != null) {
                            fragment.drawerActivity.updateDrawerCounts();
                        }
                    }
                }
                break;
            default:
                // Same handling as DordeTorTask mode 0: a snackbar on failure, onNotesLoaded on
                // success.
                if (result.failed) {
                    if (fragment.toolbar != null) {
                        fragment.showUndoSnackbar();
                    }
                } else {
                    fragment.onNotesLoaded(result);
                }
                break;
        }
    }
}
