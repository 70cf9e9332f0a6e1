/*
 * Click handler for a details panel, where mode picks the target. Mode 0 opens the author page of
 * the panel's item, and any other mode opens the item's view. Both go through the shared
 * navigation helper, and a click does nothing while the panel has no activity.
 */
package listeners;

import android.view.View;

import checks.Preconditions;

import core.AppServices;

import details.DetailsPanel;

import java.lang.ref.WeakReference;

import app.model.legacy.ParcelableStringDoubleRecord;

import navigation.NavigationHelper;

public final class ClickListener implements View.OnClickListener {
    public final DetailsPanel owner;
    public final int mode;

    public ClickListener(DetailsPanel panel, int mode) {
        this.mode = mode;
        if (mode != 1) {
            // get() is called right away, so owner holds the panel itself. Both branches store it
            // the same way.
            owner = new WeakReference<DetailsPanel>(panel).get();
            return;
        }
        owner = new WeakReference<DetailsPanel>(panel).get();
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                // Without an attached activity the click is ignored.
                if (owner.activity != null) {
                    NavigationHelper helper = AppServices.switchFragmentServiceNew;
                    if (helper == null) {
                        Preconditions.throwUninitialized("switchFragmentServiceNew");
                        // throw null ends this path even if the call above returns, by throwing
                        // NullPointerException.
                        throw null;
                    }
                    ParcelableStringDoubleRecord metrics = owner.item;
                    // Passes the item's fieldSix and fieldFour to the author screen.
                    helper.openAuthor(metrics.fieldSix, metrics.fieldFour, false);
                }
                break;
            default:
                if (owner.activity != null) {
                    NavigationHelper helper = AppServices.switchFragmentServiceNew;
                    if (helper == null) {
                        Preconditions.throwUninitialized("switchFragmentServiceNew");
                        throw null;
                    }
                    ParcelableStringDoubleRecord metrics = owner.item;
                    // Every mode other than 0, including 1, opens the view from fieldFive and
                    // fieldThree.
                    helper.openView(metrics.fieldFive, metrics.fieldThree, null, false);
                }
                break;
        }
    }
}
