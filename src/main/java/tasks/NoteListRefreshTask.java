/*
 * Refreshes the note list: the fetch still follows the inherited mode, but handleResult is
 * replaced, so the loaded page becomes the whole list instead of being appended. The refresh
 * indicators are stopped in each branch where toolbar is non-null.
 */
package tasks;

import androidx.compose.runtime.f1_2;

import java.util.ArrayList;
import java.util.HashMap;

import app.model2.FavoriteSummary;

import notelist.NoteListResult;

import one.furaffnoc.android.activity.drawer.fragment.noteList.NoteListFragment;

public final class NoteListRefreshTask extends NoteListPageTask {

    public NoteListRefreshTask(NoteListFragment noteListFragment, Integer id, int i) {
        super(noteListFragment,  id, i);
    }

    @Override
    public final void handleResult(final NoteListResult result) {
        if (result.failed) {
            if (super.fragment.toolbar != null) {
                super.fragment.showUndoSnackbar();
                super.fragment.refreshLayout.setRefreshing(false);
            }
        } else if (super.fragment.toolbar != null) {
            final f1_2 noteList = result.notes;
            if (noteList.a.size() > 0) {
                final ArrayList items = noteList.a;
                final FavoriteSummary favoriteSummary = super.fragment.noteListState;
                // The saved list becomes the result's list object itself, and the properties map
                // is reset to empty.
                favoriteSummary.items = items;

                super.fragment.noteAdapter.items.clear();
                super.fragment.noteAdapter.items.addAll(favoriteSummary.items);
                super.fragment.noteAdapter.refresh();
                super.fragment.noteListState.properties = new HashMap<>();

                super.fragment.updateVisibility();
                super.fragment.refreshLayout.setRefreshing(false);
            } else {
                // 8 and 0 are View.GONE and View.VISIBLE: with no notes, the list, progress bar
                // and menu are hidden and the empty layout is shown, while noteListState.items
                // keeps its earlier contents.
                super.fragment.progressBar.setVisibility(8);
                super.fragment.refreshLayout.setVisibility(8);
                super.fragment.emptyRefreshLayout.setVisibility(0);
                super.fragment.fabMenu.setVisibility(8);
                super.fragment.emptyRefreshLayout.setRefreshing(false);
            }
            if (super.fragment.drawerActivity != null) {
                super.fragment.drawerActivity.updateDrawerCounts();
            }
        }
    }

    @Override
    public final void onPostExecute(final NoteListResult result) {
        handleResult(result);
    }
}
