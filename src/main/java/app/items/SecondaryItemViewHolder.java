/*
 * Holds a title TextView and the SecondaryItem last bound to it; ItemAdapter fills both in for
 * kinds other than 0.
 */
package app.items;

import app.model.entries.SecondaryItem;

import android.view.View;
import android.widget.TextView;

import recycler.ViewHolderBase;

public final class SecondaryItemViewHolder extends ViewHolderBase {
    public SecondaryItem item;
    public TextView titleView;

    public SecondaryItemViewHolder(View itemView) {
        super(itemView);
    }
}
