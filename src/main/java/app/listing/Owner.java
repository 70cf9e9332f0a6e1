package app.listing;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

import app.model.legacy.ParcelableStringDoubleRecord;
import app.prefs.AppPreferences;

import one.furaffnoc.android.activity.drawer.DrawerActivity;

import parsing.MessageUtils;

import recycler.ViewHolderBase;

import themes.ThemeService;

import util.callback.CredentialsProvider;

/**
 * Row holder of a user's favorites list (list kind 1): the bound thumbnail record and the row's
 * views. The three texts are the title, the author (tapped to open the user page) and the rating.
 */
public final class Owner extends ViewHolderBase implements CredentialsProvider {
    public DrawerActivity activity;
    public Context appContext;
    public ThemeService themeService;
    public AppPreferences preferences;
    public ParcelableStringDoubleRecord item;
    public MaterialCardView cardView;
    public ImageView thumbnailView;
    public TextView cityView;
    public TextView regionView;
    public TextView streetView;

    public Owner(View view) {
        super(view);
    }

    /** The submission's page link. */
    @Override
    public final String getUsername() {
        return this.item.fieldFive;
    }

    /** The submission's page link, made absolute. */
    @Override
    public final String getPassword() {
        return MessageUtils.formatLink(this.item.fieldFive);
    }
}
