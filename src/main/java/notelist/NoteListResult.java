package notelist;

import androidx.compose.runtime.f1_2;

import app.handler.RequestHandlerBase;

import http.HttpClientSession;

import notes.NotesLoader;

/**
 * One page of the note list: whether it failed, and the notes (ParcelableState) in notes.a.
 */
public final class NoteListResult extends RequestHandlerBase {
    public final f1_2 notes;

    public NoteListResult(HttpClientSession session, NotesLoader loader) {
        super(session, loader);
        this.notes = loader.results;
    }
}
