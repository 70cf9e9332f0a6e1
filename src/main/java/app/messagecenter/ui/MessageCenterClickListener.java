/*
 * Handles clicks on one message center row. Mode 0 opens the row's author through the shared
 * navigation service. Any other mode treats the clicked view as a check box, adds or removes the
 * row's name in the fragment's map, and then updates the fragment's badge. Each action does
 * nothing when the holder's matching fragment reference is null.
 */
package app.messagecenter.ui;

import core.AppServices;

import android.view.View;
import android.widget.CheckBox;

import messages.MessageCenterItemHolder;

import java.lang.ref.WeakReference;

import one.furaffnoc.android.activity.drawer.fragment.messagecenter.MessageCenterFragment;

public final class MessageCenterClickListener implements View.OnClickListener {
    public final MessageCenterItemHolder owner;

    public final int mode;

    /**
     * Every mode stores the holder passed in; the weak reference is read back at once, so the
     * field keeps a plain reference to that same holder.
     */
    public MessageCenterClickListener(MessageCenterItemHolder owner, int mode) {
        this.mode = mode;
        switch (mode) {
            case 1:
                WeakReference<MessageCenterItemHolder> ownerRef = new WeakReference<>(owner);
                MessageCenterItemHolder ownerObj = ownerRef.get();
                this.owner = ownerObj;
                break;
            default:
                WeakReference<MessageCenterItemHolder> ownerRef2 = new WeakReference<>(owner);
                MessageCenterItemHolder ownerObj2 = ownerRef2.get();
                this.owner = ownerObj2;
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                MessageCenterItemHolder holder = this.owner;
                if (holder.watchFragment != null) {
                    AppServices.switchFragmentServiceNew.openAuthor(holder.item.fieldFour, holder.item.fieldThree, false);
                    return;
                }
                break;
            default:
                // The cast throws ClassCastException unless this listener is set on a CheckBox,
                // and the state read here is the one after the click has toggled it.
                boolean isChecked = ((CheckBox) v).isChecked();
                MessageCenterItemHolder holder2 = this.owner;
                MessageCenterFragment fragment = holder2.fragment;
                if (fragment != null) {
                    String username = holder2.item.fieldOne;
                    // Track which entries are currently selected
                    if (isChecked) {
                        // The name is both key and value, so checking the same row twice still
                        // leaves one entry.
                        fragment.messageStore.cacheByTag.put(username, username);
                    } else {
                        fragment.messageStore.cacheByTag.remove(username);

                    }
                    fragment.updateBadge();
                    return;
                }
                break;
        }
    }
}
