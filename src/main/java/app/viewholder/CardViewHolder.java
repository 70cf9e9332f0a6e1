/*
 * Holds the views of one card row and the objects needed to bind it: the item data, the owning
 * favorites fragment, a context, the theme service and settings. The constructor only hands the
 * view to ViewHolderBase.
 */
package app.viewholder;

import app.favorites2.FavoritesFragment2;

import app.model.entries.ParcelableStringDoubleTriple;

import app.prefs.AppPreferences;

import recycler.ViewHolderBase;

import themes.ThemeService;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.card.MaterialCardView;

public final class CardViewHolder
        extends ViewHolderBase {

    // view
    @NonNull
    public MaterialCardView card;
    @NonNull
    public ImageView thumbnail;
    @NonNull
    public TextView title;

    @NonNull
    public ParcelableStringDoubleTriple itemData;

    @NonNull
    public FavoritesFragment2 item;

    @NonNull
    public Context context;

    @NonNull
    public ThemeService themeService;

    @NonNull
    public AppPreferences settings;

    public CardViewHolder(@NonNull View view) {

        super(view);

    }
    
}
