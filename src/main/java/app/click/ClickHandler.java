/*
 * Handles a tap by reading fields from the stored owner's item record and passing them to the
 * shared navigation helper held in AppServices. The constructor only records the owner and the
 * kind. On each click, onClick uses kind to pick one of two NavigationHelper calls.
 */
package app.click;

import app.listing.Owner;
import core.AppServices;
import checks.Preconditions;

import app.model.legacy.ParcelableStringDoubleRecord;

import android.view.View;

import java.lang.ref.WeakReference;

import navigation.NavigationHelper;

/**
 * kind picks the action. 0 opens the author page for the owner's location, and any other value
 * opens the view page for it. Neither does anything once the owner's activity is null.
 */
public final class ClickHandler implements View.OnClickListener {
    public final Owner owner;

    public final int kind;

    /**
     * Kind 1 and every other kind store the owner in the same way, so kind only makes a difference
     * later, in onClick.
     */
    public ClickHandler(Owner owner, int kind) {
        this.kind = kind;
        switch (kind) {
            default:
                Owner ownerRef = new WeakReference<>(owner).get();
                this.owner = ownerRef;
                break;
            case 1:
                ownerRef = new WeakReference<>(owner).get();
                this.owner = ownerRef;
        }
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                Owner owner = this.owner;
                // The owner itself is dereferenced without a check, so a null owner throws here;
                // only a null activity makes the click do nothing.
                if (owner.activity != null) {
                    NavigationHelper helper = AppServices.switchFragmentServiceNew;
                    if (helper == null) {
                        // Raised when the navigation service was never assigned; the throw null
                        // after it stops control even if that call returns.
                        Preconditions.throwNotInitialized("switchFragmentServiceNew");
                        throw null;
                    }
                    ParcelableStringDoubleRecord location = owner.item;
                    // Passes fieldSix and then fieldFour, with false last; the other branch passes
                    // fieldFive and fieldThree instead.
                    helper.openAuthor(location.fieldSix, location.fieldFour, false);
                }
                break;
            }
            default: {
                Owner owner = this.owner;
                if (owner.activity != null) {
                    NavigationHelper helper = AppServices.switchFragmentServiceNew;
                    if (helper == null) {
                        Preconditions.throwNotInitialized("switchFragmentServiceNew");
                        throw null;
                    }
                    ParcelableStringDoubleRecord location = owner.item;
                    // Unlike openAuthor above, openView takes a null third argument.
                    helper.openView(location.fieldFive, location.fieldThree, null, false);
                }
                break;
            }
        }
    }
}
