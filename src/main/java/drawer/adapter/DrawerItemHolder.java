/*
 * Carries one kind 0 row of DrawerListAdapter: that adapter's onCreateViewHolder fills the view
 * and service fields, onBindViewHolder sets item, and both CredentialsProvider getters derive from
 * item.fieldFive, one returning it as is and one passing it through MessageUtils.formatLink.
 */
package drawer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

import recycler.ViewHolderBase;

import one.furaffnoc.android.activity.drawer.DrawerActivity;

import util.callback.CredentialsProvider;

import app.prefs.AppPreferences;

import app.model.legacy.ParcelableStringDoubleRecord;

import themes.ThemeService;

import parsing.MessageUtils;

public final class DrawerItemHolder extends ViewHolderBase implements CredentialsProvider {
    public TextView authorView;
    public DrawerActivity activity;
    public Context appContext;
    public ImageView thumbnailView;
    public AppPreferences preferences;
    public ParcelableStringDoubleRecord item;
    public MaterialCardView cardView;
    public ThemeService themeService;
    public TextView titleView;
    public TextView subtitleView;

    public DrawerItemHolder(View view) {
        super(view);
    }

    @Override
    public final String getUsername() {
        // item is null until the first bind, so calling either getter earlier throws
        // NullPointerException.
        return this.item.fieldFive;
    }

    @Override
    public final String getPassword() {
        return MessageUtils.formatLink(this.item.fieldFive);
    }
}
