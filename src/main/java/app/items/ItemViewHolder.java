/*
 * Row holder for a TextItem that also accepts an id/name pair and passes it to openAuthor on the
 * navigation service, provided the owning fragment is still usable.
 */
package app.items;

import app.model.entries.TextItem;

import app.ui.watch.UserWatchFragment;

import core.AppServices;

import recycler.ViewHolderBase;

import navigation.NavigationHelper;

import checks.Preconditions;

import util.callback.PairHandler;

import android.view.View;
import android.widget.TextView;

public final class ItemViewHolder
        extends ViewHolderBase
        implements PairHandler {
    /**
     * Set by ItemAdapter when it creates the holder. While it is null, onPairReceived does
     * nothing.
     */
    public UserWatchFragment fragment;
    public TextView titleView;
    public TextItem item;

    @Override
    public final void onPairReceived(String userId, String userName) {
        // The pair is dropped when there is no fragment or the fragment's drawerActivity is null.
        if (this.fragment == null || this.fragment.drawerActivity == null) return;
        NavigationHelper switchFragmentServiceNew = AppServices.switchFragmentServiceNew;
        if (switchFragmentServiceNew == null)
            Preconditions.throwUninitialized("switchFragmentServiceNew");
        switchFragmentServiceNew.openAuthor(userId, userName, false);
    }

    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
