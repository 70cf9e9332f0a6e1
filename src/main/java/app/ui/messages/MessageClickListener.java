/*
 * Handles two kinds of clicks on a message center row, chosen by mode. Mode 0 opens the author of
 * the row's record through the app's navigation helper. Any other mode treats the view as a
 * checkbox, adds or removes the row's key in the fragment's message store, and then refreshes the
 * badge. Both read their data from the view holder given at construction.
 */
package app.ui.messages;

import core.AppServices;

import android.view.View;
import android.widget.CheckBox;

import app.adapters.MessageCenterViewHolder;
import app.model.records.ParcelableFourStringRecord;
import app.stats.CollectionCounts;
import navigation.NavigationHelper;

import java.lang.ref.WeakReference;

import one.furaffnoc.android.activity.drawer.fragment.messagecenter.MessageCenterFragment;

import checks.Preconditions;

public final class MessageClickListener implements View.OnClickListener {
    public final int mode;
    public final MessageCenterViewHolder holder;

    public MessageClickListener(MessageCenterViewHolder messageCenterViewHolder, int i) {
        this.mode = i;
        // Both cases store the same holder reference; only the mode decides what a click does.
        switch (i) {
            case 1:
                this.holder = (MessageCenterViewHolder) new WeakReference<>(messageCenterViewHolder).get();
                break;
            default:
                this.holder = (MessageCenterViewHolder) new WeakReference<>(messageCenterViewHolder).get();
                break;
        }
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // Without a presenter the click does nothing.
                if (this.holder.presenter != null) {
                    NavigationHelper navigationHelper = AppServices.switchFragmentServiceNew;
                    if (navigationHelper == null) {
                        // Fails fast when the service was never set; the throw null after it stops
                        // the method from going on in any case.
                        Preconditions.throwUninitializedProperty("switchFragmentServiceNew");
                        throw null;
                    }
                    ParcelableFourStringRecord record = this.holder.controller;
                    // Passes fieldThree and then fieldTwo of the row's record, with false as the
                    // third argument.
                    navigationHelper.openAuthor(record.fieldThree, record.fieldTwo, false);
                    return;
                }
                return;
            default:
                // The cast expects this listener to be set on a CheckBox; any other view throws
                // ClassCastException.
                boolean isChecked = ((CheckBox) view).isChecked();
                MessageCenterViewHolder messageCenterViewHolder = this.holder;
                MessageCenterFragment messageCenterFragment = messageCenterViewHolder.fragment;
                if (messageCenterFragment != null) {
                    String key = messageCenterViewHolder.controller.fieldOne;
                    CollectionCounts collectionCounts = messageCenterFragment.messageStore;
                    if (isChecked) {
                        // The key maps to itself, so a key checked twice stays a single entry, and
                        // unchecking removes it.
                        collectionCounts.cacheByName.put(key, key);
                    } else {
                        collectionCounts.cacheByName.remove(key);
                    }
                    messageCenterFragment.updateBadge();
                    return;
                }
                return;
        }
    }
}
