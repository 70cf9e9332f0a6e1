package selection;

import android.view.View;
import android.widget.AdapterView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import one.furaffnoc.android.activity.drawer.fragment.noteList.NoteListFragment;

import tasks.NoteListPageTask;

/**
 * The note list's folder menu: choosing a position shows that folder, from its first page, with
 * nothing selected. The menu reports its first position when it is laid out, which is how the
 * list loads at all. kind tells the screens apart; 3 is the note list.
 */
public final class ItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final int kind;
    public final NoteListFragment fragment;

    public ItemSelectedListener(int kind, NoteListFragment fragment) {
        this.kind = kind;
        this.fragment = new WeakReference<>(fragment).get();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        NoteListFragment fragment = this.fragment;
        // Nothing to show into while the view is gone.
        if (fragment == null || fragment.toolbar == null) {
            return;
        }
        // The same folder, chosen again on a recreated view, keeps the notes already loaded.
        if (fragment.viewDestroyed && Integer.valueOf(position).equals(fragment.noteListState.parentId)
                && fragment.noteListState.items != null && !fragment.noteListState.items.isEmpty()) {
            return;
        }
        fragment.noteListState.parentId = position;
        fragment.noteListState.count = 2;
        fragment.noteListState.items = new ArrayList<>();
        fragment.noteListState.properties = new HashMap<>();
        fragment.scrollListener.resetState();
        fragment.progressBar.setVisibility(View.VISIBLE);
        fragment.emptyRefreshLayout.setVisibility(View.GONE);
        fragment.refreshLayout.setVisibility(View.GONE);
        fragment.fabMenu.setVisibility(View.GONE);
        fragment.fabMenu.close(true);
        new NoteListPageTask(fragment, fragment.noteListState.parentId, 1).execute();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
