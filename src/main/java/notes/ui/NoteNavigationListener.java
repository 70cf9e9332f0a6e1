/*
 * Handles clicks on a note row held by a NoteViewHolder, with the action code picking the
 * behaviour. Code 0 navigates to the note with note_src and note_name arguments. Code 1 opens the
 * note's author through the shared NavigationHelper. Any other code treats the clicked view as a
 * checkbox and adds or removes the note's url in the fragment's list state. The first two need
 * AppServices.switchFragmentServiceNew to be set.
 */
package notes.ui;

import core.AppServices;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import app.adapter.NoteViewHolder;

import java.lang.ref.WeakReference;

import kotlin.text.StringsKt;

import kotlinx.coroutines.internal.n_2;

import navigation.NavigationHelper;

import app.model2.FavoriteSummary;

import one.furaffnoc.android.activity.drawer.fragment.noteList.NoteListFragment;

import checks.Preconditions;

/** Click handler for the note shown by a {@link NoteViewHolder}. */
public final class NoteNavigationListener implements View.OnClickListener {
  public final NoteViewHolder holder;
  public final int action;

  public NoteNavigationListener(NoteViewHolder holder, int action) {
    this.action = action;
    // All branches store the same holder; the action code only steers onClick.
    switch (action) {
      case 1:
        this.holder = new WeakReference<>(holder).get();
        return;
      case 2:
        this.holder = new WeakReference<>(holder).get();
        return;
      default:
        this.holder = new WeakReference<>(holder).get();
    }
  }

  @Override
  public void onClick(View view) {
    switch (this.action) {
      case 0:
        if (this.holder.fragment != null) {
          NavigationHelper helper = AppServices.switchFragmentServiceNew;
          if (helper == null) {
            // Reached when the navigation service was never set; no navigation happens and the
            // click fails.
            Preconditions.throwUninitialized("switchFragmentServiceNew");
            throw null;
          }
          String noteSrc = this.holder.item.contentType;
          String noteName = this.holder.item.userAgent;
          NavController navController = helper.navigationController;
          // Reads the current destination and its back stack arguments to avoid a duplicate
          // navigation. It navigates when there is no destination, when the destination id
          // differs, or when the destination's note_src differs from this note's contentType. The
          // comparison is case-sensitive because ignoreCase is false.
          NavDestination destination = navController.getCurrentDestination();
          NavBackStackEntry entry = navController.getCurrentBackStackEntry();
          BaseBundle arguments = entry != null ? entry.getArguments() : null;
          // Navigate unless this note is already the current destination
          if (destination == null || destination.getId() != 2131297123
              || !StringsKt.equals(arguments != null ? arguments.getString("note_src") : null, noteSrc, false)) {
            Bundle bundle = new Bundle();
            bundle.putString("note_src", noteSrc);
            bundle.putString("note_name", noteName);
            navController.navigate(2131296688, bundle);
          }
        }

        return;
      case 1:
        // Runs only when the fragment is present and the item has a host; the item's path and a
        // false flag are forwarded to openAuthor.
        if (this.holder.fragment != null && this.holder.item.host != null) {
          NavigationHelper helper = AppServices.switchFragmentServiceNew;
          if (helper == null) {
            Preconditions.throwUninitialized("switchFragmentServiceNew");
            throw null;
          }
          helper.openAuthor(this.holder.item.host, this.holder.item.path, false);
        }

        return;
      default:
        // The clicked view must be a CheckBox, or this cast throws. Its checked state already
        // reflects the click, since a CompoundButton toggles before notifying listeners.
        CompoundButton button = (CheckBox) view;
        NoteViewHolder holder = this.holder;
        boolean isChecked = button.isChecked();
        NoteListFragment fragment = holder.fragment;
        if (fragment != null) {
          String url = holder.item.url;
          FavoriteSummary state = fragment.noteListState;
          if (isChecked) {
            // properties is used as a set keyed by url: checking the same note twice leaves one
            // entry, and unchecking removes it.
            state.properties.put(url, url);
          } else {
            state.properties.remove(url);

          }
        }

    }
  }
}
