/*
 * Drives five RecyclerView screens from one adapter. The constructor overload that is called fixes
 * viewType and the host fragment, and getItemCount, getItemId, onBindViewHolder and
 * onCreateViewHolder all branch on that stored value rather than on a per-position view type.
 * onCreateViewHolder inflates one of two layouts per screen, chosen by the theme index from
 * AppServices.themesService. It then builds the matching holder, wires its click listeners and
 * links it to the fragment or that fragment's parent. onBindViewHolder casts the holder back to
 * the class its own branch created and copies fields of the record at that position into the
 * views, loading images through Glide.
 */
package app.adapters;

import messages.MessageCenterItemHolder;
import comments.CommentsFragment;
import app.comments.DialogOwner;

import themes.ThemeService;

import core.AppServices;

import parsing.MessageUtils;

import app.dialog.ActionClickListener;
import app.favorites2.FavoritesFragment2;
import app.imagecache.ImageSizer;
import app.messagecenter.ui.MessageCenterClickListener;
import app.model.entries.ParcelableStringDoubleTriple;
import app.model.entries.ParcelableStringDoubleTripleAlt;
import app.model.records.ParcelableFiveStringRecord;
import app.model.records.ParcelableFourStringRecord;
import app.ui.messages.MessageClickListener;
import app.notifications.WatchNotificationsFragment;
import app.ui.holder.ItemViewHolder;
import app.viewholder.CardViewHolder;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;



import gallery.ui.GalleryFragment2;

import glide.options.GlideRequestBuilder;
import glide.options.GlideRequestManager;

import item.GalleryItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import listeners.CardClickListener;

import okhttp3.q_2;

import one.furaffnoc.android.activity.drawer.DrawerActivity;
import one.furaffnoc.android.activity.drawer.fragment.messagecenter.MessageCenterFragment;
import one.furaffnoc.android.common.services.SharedPreferencesServices;

import checks.Preconditions;

/**
 * Adapter for five list screens; each constructor fixes viewType from its fragment type, and every
 * bind and create call branches on it. The numbers do not follow constructor order: 0 message
 * list, 1 watch notifications, 2 favorites, 3 GalleryFragment2, and 4 CommentsFragment, which is
 * handled by the default branches.
 */
public final class MultiViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Selects the branch in every switch: 0 through 3 have their own cases and 4 falls to the
     * default branches. It is final, so one adapter instance serves one screen for its whole
     * lifetime.
     */
    public final int viewType;
    /**
     * Raw list read only by position. Each bind branch casts elements to its own record type, so a
     * list holding another type fails with ClassCastException during bind. The field stores the
     * caller's list reference, so changes made through that reference show on the next bind.
     */
    public final ArrayList items;
    /**
     * onCreateViewHolder casts this back to the type its constructor accepted; the cast matches
     * because viewType and fragment are always assigned together.
     */
    public final Fragment fragment;

    /**
     * Overload for the FavoritesFragment2 in app.ui.favorites, a different class from the imported
     * app.favorites2 one; it selects viewType 0. Because the WeakReference is dereferenced at
     * once, the field holds the fragment itself. drawerActivity must be non-null, since the next
     * line dereferences it and would otherwise throw NullPointerException during construction.
     */
    public MultiViewAdapter(ArrayList items, app.ui.favorites.FavoritesFragment2 _fragment) {
        viewType = 0;

        fragment = (app.ui.favorites.FavoritesFragment2) new WeakReference(_fragment).get();
        ((app.ui.favorites.FavoritesFragment2)fragment).drawerActivity.getApplicationContext();

        this.items = items;
    }

    /**
     * Overload for the imported app.favorites2 FavoritesFragment2, selecting viewType 2. It
     * follows the same pattern and has the same non-null drawerActivity requirement.
     */
    public MultiViewAdapter(ArrayList items, FavoritesFragment2 _fragment) {
        viewType = 2;

        fragment = (FavoritesFragment2) new WeakReference(_fragment).get();
        ((FavoritesFragment2)fragment).drawerActivity.getApplicationContext();

        this.items = items;
    }

    /**
     * Selects viewType 1. The fragment's activity field is dereferenced, so it must be set before
     * the adapter is built.
     */
    public MultiViewAdapter(ArrayList items, WatchNotificationsFragment _fragment) {
        viewType = 1;

        fragment = (WatchNotificationsFragment) new WeakReference(_fragment).get();
        ((WatchNotificationsFragment)fragment).activity.getApplicationContext();

        this.items = items;
    }

    /**
     * Selects viewType 4, which every switch handles in its default branch. requireContext throws
     * IllegalStateException when the fragment is not attached, so this adapter can only be built
     * for an attached fragment.
     */
    public MultiViewAdapter(ArrayList items, CommentsFragment _fragment) {
        viewType = 4;

        fragment = (CommentsFragment) new WeakReference(_fragment).get();
        ((CommentsFragment)fragment).requireContext().getApplicationContext();

        this.items = items;
    }

    /**
     * Selects viewType 3, with the same non-null drawerActivity requirement as the favorites
     * overloads.
     */
    public MultiViewAdapter(ArrayList items, GalleryFragment2 _fragment) {
        viewType = 3;

        fragment = (GalleryFragment2) new WeakReference(_fragment).get();
        ((GalleryFragment2)fragment).drawerActivity.getApplicationContext();

        this.items = items;
    }

    /**
     * Every branch returns the list size, so the count never depends on viewType. An empty list
     * shows no rows and bind is never called.
     */
    @Override public final int getItemCount() {
        switch (viewType) {
            case 0: return this.items.size();
            case 1: return this.items.size();
            case 2: return this.items.size();
            case 3: return this.items.size();
            case 4: return this.items.size();
            default: return this.items.size();
        }
    }

    /**
     * Ids equal positions for every screen, so an item's id changes whenever items before it are
     * inserted or removed.
     */
    @Override public final long getItemId(int position) {
        switch (viewType) {
            case 0: return position;
            case 1: return position;
            case 2: return position;
            case 3: return position;
            case 4: return position;
            default: return position;
        }
    }

    /**
     * Switches on this.viewType, not on holder.getItemViewType(), and casts the holder to the
     * class created by the matching branch of onCreateViewHolder. Both switches must stay in step,
     * or the cast fails.
     */
    @Override public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (viewType) {
            case 0: {
                MessageCenterViewHolder m = (MessageCenterViewHolder) holder;

                m.controller = (ParcelableFourStringRecord) this.items.get(position);
                String uuid = m.controller.fieldOne;

                // The checkbox mirrors whether fieldOne is a key in the parent fragment's
                // messageStore.cacheByName. Both states are set explicitly, so rebinding the same
                // holder never keeps a tick from earlier data.
                if (m.fragment.messageStore.cacheByName.containsKey(uuid)) {
                    m.checkBox.setChecked(true);
                } else {
                    m.checkBox.setChecked(false);
                }

                String title = m.controller.fieldTwo;
                m.primaryText.setText(title);

                String subtitle = m.controller.fieldFour;
                m.secondaryText.setText(subtitle);

                break;
            }
            case 1: {
                MessageCenterItemHolder n = (MessageCenterItemHolder) holder;

                n.item = (ParcelableFiveStringRecord) this.items.get(position);

                String uuid = n.item.fieldOne;

                // Same checkbox rule as the message list, but the key is looked up in cacheByTag.
                if (n.fragment.messageStore.cacheByTag.containsKey(uuid)) {
                    n.checkBox.setChecked(true);
                } else {
                    n.checkBox.setChecked(false);
                }

                Context context = n.context;

                // Glide runs on the application context stored on the holder at creation. fieldTwo
                // is passed through q_2.t with that context before loading. The fixed placeholder
                // shows until the image arrives, and then the image cross-fades in.
                GlideRequestManager requestManager_1 = (GlideRequestManager) com.bumptech.glide.Glide.with(context);
                GlideRequestBuilder imageUrl_1 = requestManager_1.loadDrawable(q_2.t(context, n.item.fieldTwo));

                // checkNotNull throws with the label "request" if the builder is null, so none of
                // the chained calls run on null.
                Preconditions.checkNotNull(imageUrl_1, "request");
                imageUrl_1.placeholderResource(
                        2131231177)
                        .crossFade()
                        .into(n.imageView);

                String title = n.item.fieldThree;
                n.titleView.setText(title);

                String subtitle = n.item.fieldFive;
                n.subtitleView.setText(subtitle);

                break;
            }
            case 2: {
                CardViewHolder c = (CardViewHolder) holder;

                c.itemData = (ParcelableStringDoubleTriple) this.items.get(position);

                Double width = c.itemData.valueOne;
                Double height = c.itemData.valueTwo;

                MaterialCardView cardView = c.card;
                ImageView imageView = c.thumbnail;

                // The record's width and height go to ImageSizer with the card and thumbnail under
                // the "user_favorites" key. This call comes before the Glide request further down.
                ImageSizer.applyWhenLaidOut("user_favorites", cardView, imageView, width, height);

                // The title is set through MessageUtils.applyTitle with the fragment's
                // DrawerActivity, not with a plain setText.
                DrawerActivity activity = c.item.drawerActivity;

                String title = c.itemData.fieldThree;
                MessageUtils.applyTitle(activity, c.title, title);

                String imageUrl = c.itemData.fieldOne;
                // The URL is rewritten with the stored quality setting before loading, so a quality
                // change alters the URL Glide fetches for the same record.
                String localeCode = c.settings.getQuality();
                imageUrl = kotlinx.coroutines.internal.q_2.B(imageUrl, localeCode);

                Context context = c.context;

                GlideRequestManager requestManager = (GlideRequestManager) com.bumptech.glide.Glide.with(context);
                GlideRequestBuilder imageUrl_ = requestManager.loadDrawable(q_2.t(context, imageUrl));

                // The placeholder comes from the holder's ThemeService, so it follows the theme.
                // Unlike the watch-notification branch, there is no crossFade.
                Preconditions.checkNotNull(imageUrl_, "request");
                imageUrl_.placeholderResource(c.themeService.getPlaceholderRes())
                        .into(imageView);

                break;
            }
            case 3: {
                ItemViewHolder h = (ItemViewHolder) holder;

                // Gallery records use ParcelableStringDoubleTripleAlt; a favorites record in this
                // list would fail the cast.
                h.extras = (ParcelableStringDoubleTripleAlt) this.items.get(position);

                Double width = h.extras.valueOne;
                Double height = h.extras.valueTwo;

                MaterialCardView cardView = h.card;
                ImageView imageView = h.thumbnail;

                // Same sizing call as the favorites branch, keyed "user_gallery" instead.
                ImageSizer.applyWhenLaidOut("user_gallery", cardView, imageView, width, height);

                DrawerActivity activity = h.item.drawerActivity;

                String title = h.extras.fieldThree;
                MessageUtils.applyTitle(activity, h.title, title);

                String imageUrl = h.extras.fieldOne;
                // The quality from the holder's session store, kept in the field named menu,
                // rewrites the URL through the same call the favorites branch uses.
                String localeCode = h.menu.getQuality();
                imageUrl = kotlinx.coroutines.internal.q_2.B(imageUrl, localeCode);

                Context context = h.context;

                GlideRequestManager requestManager = (GlideRequestManager) com.bumptech.glide.Glide.with(context);
                GlideRequestBuilder imageUrl_ = requestManager.loadDrawable(q_2.t(context, imageUrl));

                Preconditions.checkNotNull(imageUrl_, "request");
                imageUrl_.placeholderResource(h.data.getPlaceholderRes())
                        .into(imageView);

                break;
            }
            default: {
                // Serves viewType 4 and any other value. The holder must be the DialogOwner built
                // by the default branch of onCreateViewHolder.
                DialogOwner gi = (DialogOwner) holder;

                gi.item = (GalleryItem) this.items.get(position);

                TextView title = gi.usernameView;
                // The rating string fills usernameView and creatorUrl fills dateView as plain
                // text. Only authorUrl is parsed as HTML, so markup in it becomes styled spans in
                // textView.
                String title_ = gi.item.rating;
                title.setText(title_);

                Spanned span = Html.fromHtml(gi.item.authorUrl);
                TextView description = gi.textView;
                description.setText(span);

                TextView author = gi.dateView;
                String authorName = gi.item.creatorUrl;
                author.setText(authorName);

                // Both locals point at hideButton. It is made visible first and hidden only when
                // item.width is null, so each bind resets whatever state an earlier bind left.
                View imageSize = gi.hideButton;
                View imageText = gi.hideButton;

                imageSize.setVisibility(View.VISIBLE);
                imageText.setVisibility(View.VISIBLE);

                if (gi.item.width == null) {
                    imageSize.setVisibility(View.GONE);
                    imageText.setVisibility(View.GONE);
                }

                int ratingNumber = gi.item.height;

                // indent by 30dp for every level below the first
                int ratingNumber_ = (ratingNumber - 1) * 30;

                Context context = gi.itemView.getContext();

                float scale = context.getResources().getDisplayMetrics().density;
                // Converts dp to pixels, rounding to nearest for positive values. Example: height
                // 3 gives (3 - 1) * 30 = 60 dp; at density 2.0 that is 60 * 2 + 0.5 = 120.5, cast
                // to 120 px. Height 1 gives 0, so first-level items get no indent.
                ratingNumber_ = (int) ((float) ratingNumber_ * scale + 0.5F);


                // Only the left padding carries the indent; top, right and bottom are set to 0,
                // replacing any padding the layout declared.
                gi.itemView.setPadding(ratingNumber_, 0, 0, 0);

                String imageUrl = gi.item.creatorName;

                ImageView imageView = gi.avatarView;

                // Without creatorName no avatar request is made and the title and avatar views
                // lose their click listeners. The else branch does not set listeners again, so a
                // later bind with a creatorName leaves them cleared.
                if (imageUrl == null) {
                    title.setOnClickListener(null);
                    imageView.setOnClickListener(null);
                } else {
                    GlideRequestManager requestManager = (GlideRequestManager) com.bumptech.glide.Glide.with(context);
                    GlideRequestBuilder imageUrl_ = requestManager.loadDrawable(q_2.t(context, gi.item.creatorName));

                    Preconditions.checkNotNull(imageUrl_, "request");
                    imageUrl_.placeholderResource(
                            2131231177)
                            .crossFade()
                            .into(imageView);
                }

                kotlinx.coroutines.internal.q_2.A(description);

                break;
            }
        }
    }

    /**
     * Ignores its viewType parameter and switches on the field. Every branch needs
     * AppServices.themesService, inflates one of two layouts, builds its holder, attaches
     * listeners and marks the holder non-recyclable.
     */
    @Override public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        app.ui.favorites.FavoritesFragment2 activity_;
        boolean visible;
        ThemeService themeService;
        CheckBox checkBox;
        WatchNotificationsFragment activity;
        AppCompatImageView imageView;
        MessageCenterFragment parentFragment;
        TextView textView;

        switch (this.viewType) {
            case 0: {

                LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

                themeService = AppServices.themesService;

                // Creation requires AppServices.themesService to be set. throwNotInitialized is
                // expected to throw; if it ever returned, throw null would raise
                // NullPointerException. Either way the branch cannot go on with a null service.
                if (themeService == null) {
                    Preconditions.throwNotInitialized("themesService");

                    throw null;
                }

                // getThemeIndex returns an Integer that is unboxed in the comparison, so a null
                // index throws NullPointerException. Index 0 picks the first layout id and any
                // other value picks the second.
                Integer mode = themeService.preferences.getThemeIndex();

                int layoutId = mode == 0 ? 2131492995 : 2131492994;

                // attachToRoot is false because RecyclerView adds the item view itself; parent
                // only supplies layout params here.
                view = layoutInflater.inflate(layoutId, parent, false);

                activity_ = (app.ui.favorites.FavoritesFragment2) this.fragment;

                MessageCenterViewHolder controller = new MessageCenterViewHolder(view);

                controller.presenter = (app.ui.favorites.FavoritesFragment2) new WeakReference(activity_).get();

                // The holder's fragment is the parent of the host fragment, cast to
                // MessageCenterFragment, and bind reads messageStore from it. The host must
                // therefore be a child of MessageCenterFragment, or the cast fails or bind meets a
                // null fragment.
                parentFragment = (MessageCenterFragment) controller.presenter.getParentFragment();

                controller.fragment = (MessageCenterFragment) new WeakReference(parentFragment).get();

                checkBox = (CheckBox) view.findViewById(2131296423);
                controller.checkBox = checkBox;
                // The checkbox and the primary text share MessageClickListener with this holder;
                // the second argument, 1 or 0, tells them apart.
                checkBox.setOnClickListener(new MessageClickListener(controller, 1));

                textView = (TextView) view.findViewById(2131296424);

                controller.primaryText = textView;

                textView.setOnClickListener(new MessageClickListener(controller, 0));

                controller.secondaryText = (TextView) view.findViewById(2131296425);

                visible = false;

                // Marked non-recyclable, as in every branch, so RecyclerView does not put these
                // holders back into its pool for reuse.
                controller.setIsRecyclable(visible);

                return controller;
            }
            case 1: {

                LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

                themeService = AppServices.themesService;

                if (themeService == null) {
                    Preconditions.throwNotInitialized("themesService");

                    throw null;
                }

                Integer mode = themeService.preferences.getThemeIndex();

                int layoutId = mode == 0 ? 2131493001 : 2131493000;

                view = layoutInflater.inflate(layoutId, parent, false);

                activity = (WatchNotificationsFragment) this.fragment;

                MessageCenterItemHolder controller = new MessageCenterItemHolder(view);

                controller.watchFragment = (WatchNotificationsFragment) new WeakReference(activity).get();

                // Same parent requirement as the message list; bind reads cacheByTag from this
                // MessageCenterFragment.
                parentFragment = (MessageCenterFragment) controller.watchFragment.getParentFragment();

                controller.fragment = (MessageCenterFragment) new WeakReference(parentFragment).get();

                // The application context is stored for Glide in bind, so image loads follow the
                // application's lifecycle rather than the fragment's.
                controller.context = controller.watchFragment.activity.getApplicationContext();

                checkBox = (CheckBox) view.findViewById(2131296433);
                controller.checkBox = checkBox;
                // The checkbox uses mode 1, while the image and the title below both use mode 0.
                checkBox.setOnClickListener(new MessageCenterClickListener(controller, 1));

                imageView = (AppCompatImageView) view.findViewById(2131296432);

                controller.imageView = imageView;
                imageView.setOnClickListener(new MessageCenterClickListener(controller, 0));

                textView = (TextView) view.findViewById(2131296434);
                controller.titleView = textView;

                textView.setOnClickListener(new MessageCenterClickListener(controller, 0));

                controller.subtitleView = (TextView) view.findViewById(2131296435);

                visible = false;

                controller.setIsRecyclable(visible);

                return controller;
            }
            case 2: {

                LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

                themeService = AppServices.themesService;

                if (themeService == null) {
                    Preconditions.throwNotInitialized("themesService");

                    throw null;
                }

                Integer mode = themeService.preferences.getThemeIndex();

                int layoutId = mode == 0 ? 2131493037 : 2131493036;

                view = layoutInflater.inflate(layoutId, parent, false);

                FavoritesFragment2 activity_1 = (FavoritesFragment2) this.fragment;

                CardViewHolder controller = new CardViewHolder(view);

                // Context, theme service and session store are resolved once here and kept on the
                // holder, so bind never reads AppServices.
                controller.item = (FavoritesFragment2) new WeakReference(activity_1).get();

                controller.context = controller.item.drawerActivity.getApplicationContext();

                ThemeService themeService_ = AppServices.themesService;

                if (themeService_ == null) {
                    Preconditions.throwNotInitialized("themesService");

                    throw null;
                }

                controller.themeService = themeService_;

                // sharedPreferencesServices is also required; its sessionStore supplies the
                // quality that rewrites image URLs in bind.
                SharedPreferencesServices appServices = AppServices.sharedPreferencesServices;

                if (appServices == null) {
                    Preconditions.throwNotInitialized("sharedPreferencesServices");

                    throw null;
                }

                controller.settings = appServices.sessionStore;

                ImageView imageView_ = (ImageView) view.findViewById(2131296531);
                controller.thumbnail = imageView_;

                controller.card = (MaterialCardView) view.findViewById(2131296525);

                RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(2131296526);

                controller.title = (TextView) view.findViewById(2131296527);

                // Only the thumbnail gets a listener; CardClickListener receives both the fragment
                // and this holder.
                imageView_.setOnClickListener(new CardClickListener(activity_1, controller));

                controller.setIsRecyclable(false);

                return controller;
            }
            case 3: {

                LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

                themeService = AppServices.themesService;

                if (themeService == null) {
                    Preconditions.throwNotInitialized("themesService");

                    throw null;
                }

                Integer mode = themeService.preferences.getThemeIndex();

                int layoutId = mode == 0 ? 2131493041 : 2131493040;

                view = layoutInflater.inflate(layoutId, parent, false);

                GalleryFragment2 activity_2 = (GalleryFragment2) this.fragment;

                ItemViewHolder controller = new ItemViewHolder(view);

                // Mirrors the favorites branch, except that the theme service and session store go
                // into fields named data and menu.
                controller.item = (GalleryFragment2) new WeakReference(activity_2).get();

                controller.context = controller.item.drawerActivity.getApplicationContext();

                ThemeService data = AppServices.themesService;

                if (data == null) {
                    Preconditions.throwNotInitialized("themesService");

                    throw null;
                }

                controller.data = data;

                SharedPreferencesServices appServices = AppServices.sharedPreferencesServices;

                if (appServices == null) {
                    Preconditions.throwNotInitialized("sharedPreferencesServices");

                    throw null;
                }

                controller.menu = appServices.sessionStore;

                ImageView imageView_ = (ImageView) view.findViewById(2131296540);
                controller.thumbnail = imageView_;

                controller.card = (MaterialCardView) view.findViewById(2131296534);

                RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(2131296535);

                controller.title = (TextView) view.findViewById(2131296536);

                imageView_.setOnClickListener(new CardClickListener(activity_2, controller));

                controller.setIsRecyclable(false);

                return controller;
            }
            default: {

                LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

                themeService = AppServices.themesService;

                if (themeService == null) {
                    Preconditions.throwNotInitialized("themesService");

                    throw null;
                }

                Integer mode = themeService.preferences.getThemeIndex();

                int layoutId = mode == 0 ? 2131493071 : 2131493070;

                view = layoutInflater.inflate(layoutId, parent, false);

                CommentsFragment activity_3 = (CommentsFragment) this.fragment;

                // DialogOwner receives the comments fragment through its constructor rather than
                // through a field assignment.
                DialogOwner controller = new DialogOwner(view, (CommentsFragment) new WeakReference(activity_3).get());

                // Creation requires switchActivityService to be set, and throws through
                // throwNotInitialized when it is not.
                if (AppServices.switchActivityService == null) {
                    Preconditions.throwNotInitialized("switchActivityService");

                    throw null;
                }

                AppCompatImageView imageView_ = (AppCompatImageView) view.findViewById(2131296606);

                MaterialCardView card = (MaterialCardView) view.findViewById(2131296597);

                RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(2131296598);

                TextView titleView = (TextView) view.findViewById(2131296612);

                TextView descriptionView = (TextView) view.findViewById(2131296611);

                TextView authorView = (TextView) view.findViewById(2131296613);

                TextView statusText = (TextView) view.findViewById(2131296609);

                AppCompatImageView statusIcon = (AppCompatImageView) view.findViewById(2131296610);

                TextView actionText = (TextView) view.findViewById(2131296607);

                AppCompatImageView actionIcon = (AppCompatImageView) view.findViewById(2131296608);

                // Listener modes pair the views: the image and the title use 0, the status text
                // and icon use 2, and the action text and icon use 1. Each pair behaves the same
                // whichever of its two views is tapped.
                imageView_.setOnClickListener(new ActionClickListener(controller, 0));

                titleView.setOnClickListener(new ActionClickListener(controller, 0));
                statusText.setOnClickListener(new ActionClickListener(controller, 2));
                statusIcon.setOnClickListener(new ActionClickListener(controller, 2));
                actionText.setOnClickListener(new ActionClickListener(controller, 1));
                actionIcon.setOnClickListener(new ActionClickListener(controller, 1));

                controller.setIsRecyclable(false);

                return controller;
            }
        }
    }
}
