package watchers.adapter;

import android.view.View;
import android.widget.TextView;

import journals.JournalsItem;

import recycler.ViewHolderBase;

/**
 * Keeps the row's four text views and its JournalsItem.
 */
public final class WatcherViewHolder extends ViewHolderBase {

    public TextView titleView;

    public TextView dateView;

    public TextView infoView;

    public TextView detailView;

    public JournalsItem item;

    public WatcherViewHolder(View itemView) {
        super(itemView);
    }
}
