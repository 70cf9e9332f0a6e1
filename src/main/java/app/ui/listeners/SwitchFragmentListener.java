/*
 * Handles a click on a drawer item. Mode 0 opens the item's author, and any other mode opens the
 * item's view page. Both use the shared navigation service and act only while the holder's
 * activity is set.
 */
package app.ui.listeners;

import core.AppServices;

import android.view.View;

import java.lang.ref.WeakReference;

import drawer.adapter.DrawerItemHolder;

import navigation.NavigationHelper;

public final class SwitchFragmentListener implements View.OnClickListener {
    public final DrawerItemHolder owner;

    public final int mode;

    /**
     * Both branches store the holder passed in, read back at once from its weak reference, so mode
     * matters only in onClick.
     */
    public SwitchFragmentListener(DrawerItemHolder owner, int mode) {
        this.mode = mode;
        switch (mode) {
            case 1:
                WeakReference<DrawerItemHolder> ownerRef = new WeakReference<>(owner);
                DrawerItemHolder ownerObj = ownerRef.get();
                this.owner = ownerObj;
                break;
            default:
                WeakReference<DrawerItemHolder> ownerRef2 = new WeakReference<>(owner);
                DrawerItemHolder ownerObj2 = ownerRef2.get();
                this.owner = ownerObj2;
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                DrawerItemHolder o = this.owner;
                if (o.activity != null) {
                    NavigationHelper switchFragmentServiceNew = AppServices.switchFragmentServiceNew;
                    // The author call takes fieldSix and fieldFour; the view call below takes
                    // fieldFive and fieldThree with a null third argument; both pass false last.
                    switchFragmentServiceNew.openAuthor(o.item.fieldSix, o.item.fieldFour, false);
                    return;
                }
                break;
            default:
                DrawerItemHolder o2 = this.owner;
                if (o2.activity != null) {
                    NavigationHelper switchFragmentServiceNew2 = AppServices.switchFragmentServiceNew;
                    switchFragmentServiceNew2.openView(o2.item.fieldFive, o2.item.fieldThree, null, false);
                    return;
                }
                break;
        }
    }
}
