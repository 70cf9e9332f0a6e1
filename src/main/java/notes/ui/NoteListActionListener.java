/*
 * Click handler for a note list screen; the action code fixed at construction picks what a click
 * does. Code 0 archives, 2 restores, 3 deletes or trashes, and any other code, 4 included, marks
 * unread; all of these go through the fragment's loadNotes with a move_to operation. Code 1 resets
 * the list state and starts a NoteListPageTask. Every branch does nothing when the stored fragment
 * is null.
 */
package notes.ui;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.model2.FavoriteSummary;

import one.furaffnoc.android.activity.drawer.fragment.noteList.NoteListFragment;

import tasks.NoteListPageTask;

/** Handles the note list action selected by {@link #action}. */
public final class NoteListActionListener implements View.OnClickListener {
  public final NoteListFragment fragment;
  public final int action;

  public NoteListActionListener(NoteListFragment fragment, int action) {
    this.action = action;
    // Every branch stores the same fragment, so the action code only matters in onClick.
    switch (action) {
      case 1:
        this.fragment = new WeakReference<>(fragment).get();
        return;
      case 2:
        this.fragment = new WeakReference<>(fragment).get();
        return;
      case 3:
        this.fragment = new WeakReference<>(fragment).get();
        return;
      case 4:
        this.fragment = new WeakReference<>(fragment).get();
        return;
      default:
        this.fragment = new WeakReference<>(fragment).get();
    }
  }

  @Override
  public void onClick(View view) {
    switch (this.action) {
      case 0:
        if (this.fragment != null) {
          this.fragment.loadNotes("move_to", "archive");
          return;
        }
        return;
      case 1:
        if (this.fragment != null) {
          // Order: the scroll listener is reset first. Then count is set to 2 and items is
          // replaced by a fresh empty list. Last, a NoteListPageTask for the current parentId with
          // argument 1 is executed.
          this.fragment.scrollListener.resetState();
          FavoriteSummary state = this.fragment.noteListState;
          state.count = 2;

          state.items = new ArrayList<>();
          new NoteListPageTask(this.fragment, state.parentId, 1).execute();
          return;
        }
        return;
      case 2:
        if (this.fragment != null) {
          this.fragment.loadNotes("move_to", "restore");
          return;
        }
        return;
      case 3:
        if (this.fragment != null) {
          // A parentId equal to 7 sends delete; any other value sends trash.
          if (this.fragment.noteListState.parentId.equals(7)) {
            this.fragment.loadNotes("move_to", "delete");
            return;
          } else {
            this.fragment.loadNotes("move_to", "trash");
            return;
          }
        }
        return;
      default:
        if (this.fragment != null) {
          this.fragment.loadNotes("move_to", "unread");
          return;
        }
        return;
    }
  }
}
