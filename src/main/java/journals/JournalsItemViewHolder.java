/*
 * Holds the four TextViews of one journal row and its JournalsItem; the constructor passes only
 * itemView to ViewHolderBase and sets none of these fields.
 */
package journals;

import android.view.View;
import android.widget.TextView;

import recycler.ViewHolderBase;

public final class JournalsItemViewHolder extends ViewHolderBase {

    public TextView titleView;

    public TextView dateView;

    public TextView infoView;

    public TextView detailView;

    public JournalsItem item;

    public JournalsItemViewHolder(View itemView) {
        super(itemView);
    }
}
