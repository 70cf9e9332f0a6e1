/*
 * Holds the views and data for one content row of a RecyclerView list and supplies that item's
 * view source through the CredentialsProvider getters.
 */
package recycler.swipe;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.prefs.AppPreferences;

import parsing.MessageUtils;

import one.furaffnoc.android.activity.drawer.DrawerActivity;
import one.furaffnoc.android.utils.api.models.ContentPopularData;

import recycler.ViewHolderBase;

import themes.ThemeService;

import util.callback.CredentialsProvider;

/**
 * Exposes the item's view source as credentials. content must be assigned before either getter
 * is called, or both throw NullPointerException.
 */
public final class ContentViewHolder extends ViewHolderBase implements CredentialsProvider {

    /**
     * None of these fields is set in this class, so each stays null until assigned from outside.
     */
    public Context context;

    public ThemeService presenter;
    public DrawerActivity activity;
    public AppPreferences favoriteHandler;
    public ContentPopularData content;
    public TextView scoreView;
    public TextView subtitleView;
    public TextView titleView;
    public ImageView thumbnailView;

    public ContentViewHolder(View view) {
        super(view);
    }

    @Override
    public final String getPassword() {
        // Unlike getUsername, runs the view source through MessageUtils.sanitize, so the two
        // getters can differ; the swipe callback submits this value as the item's id.
        return MessageUtils.sanitize(this.content.getViewSrc());
    }

    @Override
    public final String getUsername() {
        return this.content.getViewSrc();
    }
}
