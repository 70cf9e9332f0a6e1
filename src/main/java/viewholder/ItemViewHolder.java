/*
 * List item holder that keeps its card, text and image views and the bound record, and exposes the
 * record's fieldFive as the CredentialsProvider username and password. The constructor only passes
 * the item view to ViewHolderBase; the public fields stay null until set.
 */
package viewholder;

import app.prefs.AppPreferences;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

import recycler.ViewHolderBase;

import themes.ThemeService;

import one.furaffnoc.android.activity.drawer.DrawerActivity;

import app.model.legacy.ParcelableStringDoubleRecord;

import parsing.MessageUtils;

import util.callback.CredentialsProvider;

public final class ItemViewHolder extends ViewHolderBase implements CredentialsProvider {
   public DrawerActivity activity;
   public MaterialCardView cardView;
   public Context context;
   public AppPreferences bindingHelper;
   public ParcelableStringDoubleRecord item;
   public ThemeService presenter;
   public TextView infoView;
   public TextView subtitleView;
   public TextView titleView;
   public ImageView thumbnailView;

   public ItemViewHolder(View itemView) {
      super(itemView);
   }

   @Override
   public final String getPassword() {
      // Only this accessor formats the link; getUsername returns it unchanged.
      return MessageUtils.formatLink(this.item.fieldFive);
   }

   @Override
   public final String getUsername() {
      return this.item.fieldFive;
   }
}
