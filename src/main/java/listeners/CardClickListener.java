package listeners;

import android.view.View;

import app.favorites2.FavoritesFragment2;
import app.ui.holder.ItemViewHolder;
import app.viewholder.CardViewHolder;

import core.AppServices;

import gallery.ui.GalleryFragment2;

import navigation.NavigationHelper;

import checks.Preconditions;

/**
 * A tap on a card of the user page's gallery or favorites tab: opens the submission the card
 * shows (the record's fieldTwo is its view link).
 */
public final class CardClickListener implements View.OnClickListener {
    public final CardViewHolder favoriteCard;
    public final ItemViewHolder galleryCard;

    public CardClickListener(FavoritesFragment2 fragment, CardViewHolder holder) {
        this.favoriteCard = holder;
        this.galleryCard = null;
    }

    public CardClickListener(GalleryFragment2 fragment, ItemViewHolder holder) {
        this.favoriteCard = null;
        this.galleryCard = holder;
    }

    @Override
    public void onClick(View view) {
        String viewSrc = favoriteCard != null
                ? (favoriteCard.itemData != null ? favoriteCard.itemData.fieldTwo : null)
                : (galleryCard.extras != null ? galleryCard.extras.fieldTwo : null);
        // Nothing is bound to the card yet.
        if (viewSrc == null) {
            return;
        }
        NavigationHelper navigationHelper = AppServices.switchFragmentServiceNew;
        if (navigationHelper == null) {
            Preconditions.throwUninitialized("switchFragmentServiceNew");
            throw null;
        }
        navigationHelper.openView(viewSrc, null, null, false);
    }
}
