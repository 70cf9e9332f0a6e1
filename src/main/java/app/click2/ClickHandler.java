/*
 * Handles clicks on a message-center row, choosing its action by the mode fixed at construction.
 * Modes 0 and 1 read fields of the owner's formatter record and pass them to the shared
 * NavigationHelper, but only while the owner holds a message. Any other mode treats the clicked
 * view as a checkbox and adds or removes the row's key in the fragment's message store, then
 * refreshes the badge. The owner's formatter and fragment fields are read at click time, not at
 * construction.
 */
package app.click2;

import app.stats.CollectionCounts;

import app.model.records.ParcelableSixStringRecord;

import messagecenter.ui.MessageCenterViewHolder;

import navigation.NavigationHelper;

import core.AppServices;

import android.view.View;
import android.widget.CheckBox;

import java.lang.ref.WeakReference;

import one.furaffnoc.android.activity.drawer.fragment.messagecenter.MessageCenterFragment;

public final class ClickHandler implements View.OnClickListener {
    public final int mode;
    public final MessageCenterViewHolder owner;

    public ClickHandler(MessageCenterViewHolder viewHolder, int mode) {
        // The holder is read out of the WeakReference at once, so the field keeps an ordinary
        // reference to it.
        this.owner = new WeakReference<>(viewHolder).get();
        this.mode = mode;
    }

    // Mode 0 opens the author, mode 1 opens the view, any other mode toggles the selection
    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                MessageCenterViewHolder owner2 = this.owner;
                // With no message bound, the click does nothing and no navigation happens.
                if (owner2.message != null) {
                    NavigationHelper navigationHelper = AppServices.switchFragmentServiceNew;
                    ParcelableSixStringRecord parcelableSixStringRecord = owner2.formatter;
                    navigationHelper.openAuthor(parcelableSixStringRecord.fieldFive, parcelableSixStringRecord.fieldFour, false);
                    return;
                }
                return;
            }
            case 1: {
                MessageCenterViewHolder owner3 = this.owner;
                if (owner3.message != null) {
                    NavigationHelper navigationHelper2 = AppServices.switchFragmentServiceNew;
                    ParcelableSixStringRecord parcelableSixStringRecord2 = owner3.formatter;
                    navigationHelper2.openView(parcelableSixStringRecord2.fieldThree, parcelableSixStringRecord2.fieldTwo, null, false);
                    return;
                }
                return;
            }
            default:
                // Any mode other than 0 or 1 casts the view to CheckBox, so those handlers must
                // only be attached to checkboxes.
                CheckBox checkBox = (CheckBox) v;
                MessageCenterViewHolder owner4 = this.owner;
                boolean checked = checkBox.isChecked();
                MessageCenterFragment messageCenterFragment = owner4.fragment;
                // Without an attached fragment the checkbox state changes on screen but nothing is
                // recorded and the badge is not updated.
                if (messageCenterFragment != null) {
                    String key = owner4.formatter.fieldOne;
                    CollectionCounts collectionCounts = messageCenterFragment.messageStore;
                    if (checked) {
                        // The key is stored as its own value, so cacheByDate acts as the set of
                        // selected row keys; putting a key twice leaves one entry.
                        collectionCounts.cacheByDate.put(key, key);
                    } else {
                        collectionCounts.cacheByDate.remove(key);
                    }
                    // Runs after both adding and removing, so the badge reflects the selection
                    // after every toggle.
                    messageCenterFragment.updateBadge();
                    return;
                }
                return;
        }
    }
}
