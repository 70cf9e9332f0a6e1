/*
 * RecyclerView row holder that keeps public references to two text views, a check box and three
 * related objects. Through PairHandler it accepts description and uri pairs but does nothing with
 * them.
 */
package app.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import one.furaffnoc.android.activity.drawer.fragment.messagecenter.MessageCenterFragment;

import util.callback.PairHandler;

import app.ui.favorites.FavoritesFragment2;
import app.model.records.ParcelableFourStringRecord;

public final class MessageCenterViewHolder extends RecyclerView.ViewHolder implements PairHandler {


    public MessageCenterFragment fragment;
    public FavoritesFragment2 presenter;
    public ParcelableFourStringRecord controller;
    public TextView primaryText;
    public TextView secondaryText;
    public CheckBox checkBox;

    /**
     * Only hands itemView to the base holder, so every field stays null until code outside assigns
     * it.
     */
    public MessageCenterViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final void onPairReceived(String description, String uri) {

    }
}
