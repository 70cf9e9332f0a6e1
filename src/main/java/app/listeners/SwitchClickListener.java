/*
 * Handles clicks on one message-check row, with the row's mode deciding what a click does. Mode 0
 * opens a journal and mode 1 opens an author, both through the navigation helper in AppServices
 * and only while the holder has a host. Any other mode treats the clicked view as a checkbox: it
 * adds or removes the record's id in the fragment's message store and then refreshes the
 * fragment's badge. The holder is kept for the listener's lifetime, and the navigation helper is
 * looked up again on each click.
 */
package app.listeners;

import core.AppServices;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.lang.ref.WeakReference;

import app.stats.CollectionCounts;

import navigation.NavigationHelper;

import one.furaffnoc.android.activity.drawer.fragment.messagecenter.MessageCenterFragment;

import checks.Preconditions;

import messages.MessageCheckViewHolder;

public final class SwitchClickListener implements View.OnClickListener {
    /**
     * Read only in onClick, where 0 and 1 pick navigation and every other value, negative ones
     * included, picks the checkbox toggle.
     */
    public final int mode;

    public final MessageCheckViewHolder owner;

    public SwitchClickListener(MessageCheckViewHolder owner, int mode) {
        this.mode = mode;
        // Every branch stores the holder the same way, so the mode has no effect on construction.
        switch (this.mode) {
            case 0: {
                WeakReference weakHolder = new WeakReference<>(owner);
                this.owner = (MessageCheckViewHolder) weakHolder.get();
                return;
            }
            case 1: {
                WeakReference weakHolder = new WeakReference<>(owner);
                this.owner = (MessageCheckViewHolder) weakHolder.get();
                return;
            }
            case 2: {
                WeakReference weakHolder = new WeakReference<>(owner);
                this.owner = (MessageCheckViewHolder) weakHolder.get();
                return;
            }
            default: {
                WeakReference weakHolder = new WeakReference<>(owner);
                this.owner = (MessageCheckViewHolder) weakHolder.get();
                return;
            }
        }
    }

    @Override
    public final void onClick(View v) {
        NavigationHelper navigationHelper;
        switch (this.mode) {
            case 0: {
                // Without a host the click is silently ignored and no service lookup happens.
                if (this.owner.host != null) {
                    navigationHelper = AppServices.switchFragmentServiceNew;
                    if (navigationHelper == null) {
                        Preconditions.throwUninitializedProperty("switchFragmentServiceNew");
                        // Stops this path if the reporting call above returns, so openJournal
                        // never runs on a null helper.
                        throw null;
                    }
                    navigationHelper.openJournal(this.owner.record.fieldThree, null, false);
                }
                break;
            }
            case 1: {
                if (this.owner.host != null) {
                    navigationHelper = AppServices.switchFragmentServiceNew;
                    if (navigationHelper == null) {
                        Preconditions.throwUninitializedProperty("switchFragmentServiceNew");
                        throw null;
                    }
                    navigationHelper.openAuthor(this.owner.record.fieldFive, this.owner.record.fieldFour, false);
                }
                break;
            }
            default: {
                // Only checkboxes may use the default mode, since the cast throws
                // ClassCastException for any other view.
                CompoundButton checkBox = (CheckBox) v;
                MessageCheckViewHolder viewHolder = this.owner;
                // A CompoundButton toggles itself before its click listener runs, so this is
                // already the new state.
                boolean isChecked = checkBox.isChecked();
                MessageCenterFragment fragment = viewHolder.fragment;
                if (fragment != null) {
                    String id = viewHolder.record.fieldOne;

                    CollectionCounts messageStore = fragment.messageStore;
                    // Dereferences the store so a null store fails here, before the cache is
                    // touched.
                    messageStore.getClass();
                    if (isChecked) {
                        // The id is stored under itself, so the entry's presence alone records
                        // that the row is checked.
                        messageStore.cacheById.put(id, id);
                    } else {
                        messageStore.cacheById.remove(id);
                    }
                    // Runs after both adding and removing, so the badge follows every toggle.
                    fragment.updateBadge();
                }
                break;
            }
        }
    }
}
