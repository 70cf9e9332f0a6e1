/*
 * Holds references to the views and objects one grid item uses. The constructor only hands the
 * view to ViewHolderBase; every field starts null and is public, so callers assign them directly.
 */
package app.ui.holder;

import app.prefs.AppPreferences;

import gallery.ui.GalleryFragment2;

import themes.ThemeService;

import app.model.entries.ParcelableStringDoubleTripleAlt;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

import recycler.ViewHolderBase;

public final class ItemViewHolder extends ViewHolderBase {
    public MaterialCardView card;
    public Context context;
    public ImageView thumbnail;
    public TextView title;
    public ParcelableStringDoubleTripleAlt extras;
    public GalleryFragment2 item;
    public ThemeService data;
    public AppPreferences menu;

    public ItemViewHolder(View view) {
        super(view);
    }
}
