/*
 * Handles taps in the comment area for a DialogOwner, choosing an action from kind. Kind 0 opens
 * the author page from the owner's GalleryItem. Kind 1 shows a cancelable confirmation dialog
 * whose yes button hands the owner to FragmentClickListener. Any other kind opens a
 * CommentDetailDialogFragment for the item in the owner's fragment. The owner and kind are set
 * once in the constructor and read on every click.
 */
package app.dialog;

import app.comments.DialogOwner;
import app.dialogs.NoOpClickListener;
import app.listeners.FragmentClickListener;
import core.AppServices;
import checks.Preconditions;

import android.app.AlertDialog;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;

import item.GalleryItem;

import navigation.NavigationHelper;

import one.furaffnoc.android.activity.drawer.fragment.view.fragment.comments.dialog.CommentDetailDialogFragment;

import java.lang.ref.WeakReference;

public final class ActionClickListener implements View.OnClickListener {
    public final DialogOwner owner;
    public final int kind;

    public ActionClickListener(DialogOwner owner, int kind) {
        this.kind = kind;
        // All three constructor cases store the owner the same way; kind is kept for onClick.
        switch (kind) {
            default:
                DialogOwner ownerRef = new WeakReference<>(owner).get();
                this.owner = ownerRef;
                break;
            case 1:
                ownerRef = new WeakReference<>(owner).get();
                this.owner = ownerRef;
                break;
            case 2:
                ownerRef = new WeakReference<>(owner).get();
                this.owner = ownerRef;
        }
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                DialogOwner owner = this.owner;
                NavigationHelper helper = AppServices.switchFragmentServiceNew;
                if (helper == null) {
                    Preconditions.throwNotInitialized("switchFragmentServiceNew");
                    throw null;
                }
                // This branch, unlike the default one, reads the owner's item without checking the
                // fragment first; authorName and rating go to openAuthor.
                GalleryItem item = owner.item;
                helper.openAuthor(item.authorName, item.rating, false);
                break;
            }
            case 1: {
                // requireActivity throws if the owner's fragment is not attached to an activity at
                // click time.
                AlertDialog.Builder builder = new AlertDialog.Builder(this.owner.fragment.requireActivity());
                builder.setCancelable(true);
                // The title and message are string resource ids, and the cancel button is given a
                // NoOpClickListener.
                builder.setTitle(2131951775);
                builder.setMessage(2131951774);
                builder.setPositiveButton(android.R.string.yes, new FragmentClickListener(this.owner));
                builder.setNeutralButton(android.R.string.cancel, new NoOpClickListener());
                builder.create().show();
                break;
            }
            default: {
                DialogOwner owner = this.owner;
                Fragment fragment = owner.fragment;
                if (fragment != null) {
                    GalleryItem item = owner.item;
                    CommentDetailDialogFragment dialog = new CommentDetailDialogFragment();
                    FragmentManager manager = fragment.getChildFragmentManager();
                    // The tag is read from the new dialog before it is shown, and that value is
                    // passed to show.
                    String tag = dialog.getTag();
                    Preconditions.checkNotNull(manager);
                    dialog.show(manager, tag);
                    // The item is assigned after show(); the dialog reads comment later, when its
                    // send button runs MultiActionClickListener kind 0.
                    dialog.comment = item;
                }
                break;
            }
        }
    }
}
