/*
 * Feeds a RecyclerView with one of six row kinds, chosen once at construction: kinds 0 to 4 come
 * from the first constructor with a DrawerActivity host, and kind 5 from the second with a
 * SubmissionFragment host. The fixed viewType drives every switch. onCreateViewHolder inflates the
 * helper's layout, builds the matching holder class and wires it to the host and to the shared
 * theme and session services. onBindViewHolder casts the holder and the list element to that
 * kind's classes, then fills text, sizes the card and starts a Glide image load. Only kind 5 lets
 * moveItem reorder the shared list.
 */
package drawer.adapter;

import core.AppServices;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.compose.ui.tooling.c_2;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;

import app.clicks.BaseIconProvider;

import recycler.ViewHolderBase;

import glide.options.GlideRequestBuilder;
import glide.options.GlideRequestManager;

import app.imagecache.ImageSizer;

import app.click.ClickHandler;

import listeners.ClickListener;

import submission.listeners.SubmissionClickListener;

import recycler.swipe.ContentViewHolder;

import viewholder.ItemViewHolder;

import submissions.SubmissionViewHolder;

import app.model3.ParcelableSummary;

import app.model.legacy.ParcelableStringDoubleRecord;

import app.theme.ThemeIconResolver;

import layouts.ListLayoutConfig;

import browse.BrowseClickListener;

import app.listing.Owner;

import gallery.GalleryClickListener;

import popular.PopularClickListener;

import details.DetailsPanel;

import themes.ThemeService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;

import kotlinx.coroutines.internal.q_2;

import one.furaffnoc.android.activity.drawer.DrawerActivity;
import one.furaffnoc.android.activity.drawer.fragment.submission.SubmissionFragment;
import one.furaffnoc.android.common.services.SharedPreferencesServices;
import one.furaffnoc.android.utils.api.models.ContentPopularData;

import parsing.MessageUtils;

import checks.Preconditions;

import util.callback.ItemMoveListener;

/**
 * Holders and elements are matched by cast only, so the holder class a kind's branch creates in
 * onCreateViewHolder must be the class the same kind's branch in onBindViewHolder expects;
 * changing one branch means changing its twin.
 */
public final class DrawerListAdapter extends RecyclerView.Adapter<ViewHolderBase> implements ItemMoveListener {
    /**
     * Supplies the layout to onCreateViewHolder. It is a ListLayoutConfig built with the kind's
     * own index for kinds 0 to 3 and for the fallback branch of the first constructor, a
     * ThemeIconResolver with index 0 for kind 4, and a ThemeIconResolver with index 1 for kind 5.
     * Each branch casts it to the class it expects.
     */
    public final BaseIconProvider helper;
    /**
     * A DrawerActivity for kinds 0 to 4 and a SubmissionFragment for kind 5, typed Object so that
     * both fit; every use casts it back, so the host class must match viewType.
     */
    public final Object host;
    /**
     * Shared with the caller by reference, not copied. The element class for each kind is: 0
     * ParcelableStringDoubleRecord, 1 and 2 the same, 3 ContentPopularData, 4
     * ParcelableStringDoubleRecord, 5 ParcelableSummary. A wrong class fails only when that position is bound.
     * moveItem reorders this list in place.
     */
    public final ArrayList items;
    /**
     * Fixed for the adapter's lifetime and used instead of RecyclerView's per-position view type,
     * so every row in one adapter is the same kind.
     */
    public final int viewType;

    /**
     * Precondition: viewType should be 0 to 4. Any other value falls to the default branch here,
     * which builds a kind 0 helper with a DrawerActivity host, while the default branches of the
     * other methods treat such an adapter as kind 5 and cast the host to SubmissionFragment.
     */
    public DrawerListAdapter(ArrayList items, DrawerActivity activity, int viewType) {
        this.viewType = viewType;
        // Each view type gets its own layout configuration
        switch (viewType) {
            case 0: {
                // Every branch sets the same host and items and differs only in the helper; all
                // three final fields must be assigned on each path.
                this.host = (DrawerActivity) c_2.i(activity);
                this.items = items;
                this.helper = new ListLayoutConfig(((DrawerActivity) this.host).getApplicationContext(), 0);
                break;
            }
            case 1: {
                this.host = (DrawerActivity) c_2.i(activity);
                this.items = items;
                this.helper = new ListLayoutConfig(((DrawerActivity) this.host).getApplicationContext(), 1);
                break;
            }
            case 2: {
                this.host = (DrawerActivity) c_2.i(activity);
                this.items = items;
                this.helper = new ListLayoutConfig(((DrawerActivity) this.host).getApplicationContext(), 2);
                break;
            }
            case 3: {
                this.host = (DrawerActivity) c_2.i(activity);
                this.items = items;
                this.helper = new ListLayoutConfig(((DrawerActivity) this.host).getApplicationContext(), 3);
                break;
            }
            case 4: {
                this.host = (DrawerActivity) c_2.i(activity);
                this.items = items;
                // Kind 4 is the only DrawerActivity kind whose helper is a ThemeIconResolver, and
                // both onCreateViewHolder and onBindViewHolder use that class for it.
                this.helper = new ThemeIconResolver(((DrawerActivity) this.host).getApplicationContext(), 0);
                break;
            }
            default: {
                this.host = (DrawerActivity) c_2.i(activity);
                this.items = items;
                this.helper = new ListLayoutConfig(((DrawerActivity) this.host).getApplicationContext(), 0);
                break;
            }
        }
    }

    /**
     * Builds the kind 5 adapter. The helper takes its context from the fragment's activity, so
     * that field must already be set when this runs, or the call throws NullPointerException.
     */
    public DrawerListAdapter(ArrayList items, SubmissionFragment host) {
        this.viewType = 5;
        this.host = (SubmissionFragment) new WeakReference<>(host).get();
        this.items = items;
        this.helper = new ThemeIconResolver(((SubmissionFragment) this.host).activity.getApplicationContext(), 1);
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase holder, int position) {
        switch (this.viewType){
            case 0: {
                DrawerItemHolder boundHolder = ((DrawerItemHolder)holder);
                // Stored on the holder so that code holding the holder, such as its getters and
                // the listeners given it at creation, works on the record now shown.
                boundHolder.item = ((ParcelableStringDoubleRecord)this.items.get(position));
                String itemText = boundHolder.item.fieldThree;
                boundHolder.titleView.setText(itemText);
                itemText = boundHolder.item.fieldFour;
                boundHolder.subtitleView.setText(itemText);
                Double width = boundHolder.item.valueOne;
                Double height = boundHolder.item.valueTwo;
                MaterialCardView cardView = boundHolder.cardView;
                ImageView thumbnail = boundHolder.thumbnailView;
                // The two doubles from valueOne and valueTwo go to ImageSizer together with the
                // card and the thumbnail, tagged by a list name; kinds 1, 2, 4 and 5 make the same
                // call with other tags.
                ImageSizer.applyWhenLaidOut("browse", cardView, thumbnail, width, height);
                itemText = boundHolder.item.fieldTwo;
                DrawerActivity act = boundHolder.activity;
                MessageUtils.setFormattedText(act, boundHolder.authorView, itemText);
                // The image source is derived from fieldOne and from the quality setting, which is
                // read from the session store on each bind, so a changed quality applies the next
                // time a row is bound.
                itemText = q_2.B(boundHolder.item.fieldOne, boundHolder.preferences.getQuality());
                Context cont = act.getApplicationContext();
                // Glide is tied to the application context rather than the activity, and shows the
                // theme's placeholder until the image arrives.
                GlideRequestBuilder request = ((GlideRequestManager) Glide.with(cont))
                        .loadDrawable(okhttp3.q_2.t(act.getApplicationContext(), itemText)).placeholderResource(boundHolder.themeService.getPlaceholderRes());
                // A fresh ListLayoutConfig with this kind's index is built on each bind to read
                // the current column count. With more than one column the decoded width is fixed
                // to getImageSize(); a single column leaves sizing to Glide and the target view.
                ListLayoutConfig layoutConfig = new ListLayoutConfig(boundHolder.appContext, 0);
                if (layoutConfig.getColumnCount().intValue() > 1) {
                    request = request.overrideWidth(layoutConfig.getImageSize());
                }
                Preconditions.checkNotNull(request, "request");
                request.into(thumbnail);

                return;
            }
            case 1: {
                // Kind 1 mirrors kind 0 with the Owner holder: fieldThree goes to cityView,
                // fieldFour to regionView and fieldTwo, formatted, to streetView, and the column
                // check uses a ListLayoutConfig with index 1.
                Owner boundHolder = ((Owner)holder);
                boundHolder.item = (ParcelableStringDoubleRecord)items.get(position);
                String itemText1 = boundHolder.item.fieldThree;
                boundHolder.cityView.setText(itemText1);
                itemText1 = boundHolder.item.fieldFour;
                boundHolder.regionView.setText(itemText1);
                Double latitude = boundHolder.item.valueOne;
                Double longitude = boundHolder.item.valueTwo;
                MaterialCardView cardView = boundHolder.cardView;
                ImageView thumbnail = boundHolder.thumbnailView;
                ImageSizer.applyWhenLaidOut("favorites", cardView, thumbnail, latitude, longitude);
                itemText1 = boundHolder.item.fieldTwo;
                DrawerActivity act = boundHolder.activity;
                MessageUtils.setFormattedText(act, boundHolder.streetView, itemText1);
                itemText1 = q_2.B(boundHolder.item.fieldOne, boundHolder.preferences.getQuality());
                Context cont = act.getApplicationContext();
                GlideRequestBuilder request = ((GlideRequestManager) Glide.with(cont))
                        .loadDrawable(okhttp3.q_2.t(act.getApplicationContext(), itemText1)).placeholderResource(boundHolder.themeService.getPlaceholderRes());
                ListLayoutConfig layoutConfig = new ListLayoutConfig(boundHolder.appContext, 1);
                if (layoutConfig.getColumnCount().intValue() > 1) {
                    request = request.overrideWidth(layoutConfig.getImageSize());
                }
                Preconditions.checkNotNull(request, "request");
                request.into(thumbnail);
                return;
            }
            case 2: {
                ItemViewHolder boundHolder = ((ItemViewHolder)holder);
                boundHolder.item = (ParcelableStringDoubleRecord)items.get(position);
                String itemTxt = boundHolder.item.fieldThree;
                boundHolder.titleView.setText(itemTxt);
                itemTxt = boundHolder.item.fieldFour;
                boundHolder.subtitleView.setText(itemTxt);
                // valueTwo is read into latitude and valueOne into longitude, and the call below
                // passes longitude first, so ImageSizer still receives valueOne then valueTwo, the
                // same order as kinds 0, 1 and 4.
                Double latitude = boundHolder.item.valueTwo;
                Double longitude = boundHolder.item.valueOne;
                MaterialCardView cardView = boundHolder.cardView;
                ImageView thumbnail = boundHolder.thumbnailView;
                ImageSizer.applyWhenLaidOut("gallery", cardView, thumbnail, longitude, latitude);
                itemTxt = boundHolder.item.fieldTwo;
                DrawerActivity act = boundHolder.activity;
                MessageUtils.setFormattedText(act, boundHolder.infoView, itemTxt);
                // This holder keeps the session store in bindingHelper and the theme service in
                // presenter; they are the same services the other kinds hold under other names.
                itemTxt = q_2.B(boundHolder.item.fieldOne, boundHolder.bindingHelper.getQuality());
                Context cont = act.getApplicationContext();
                GlideRequestBuilder request = ((GlideRequestManager) Glide.with(cont))
                        .loadDrawable(okhttp3.q_2.t(act.getApplicationContext(), itemTxt)).placeholderResource(boundHolder.presenter.getPlaceholderRes());
                ListLayoutConfig layoutConfig = new ListLayoutConfig(boundHolder.context, 2);
                if (layoutConfig.getColumnCount().intValue() > 1) {
                    request = request.overrideWidth(layoutConfig.getImageSize());
                }
                Preconditions.checkNotNull(request, "request");
                request.into(thumbnail);
                return;
            } case 3: {
                // Kind 3 binds ContentPopularData through its getters rather than record fields:
                // title goes to scoreView, author to subtitleView and rate, formatted, to
                // titleView. This kind makes no ImageSizer call.
                ContentViewHolder boundHolder = ((ContentViewHolder)holder);
                boundHolder.content = (ContentPopularData)items.get(position);
                String itemText = boundHolder.content.getTitle();
                boundHolder.scoreView.setText(itemText);
                itemText = boundHolder.content.getAuthor();
                boundHolder.subtitleView.setText(itemText);
                itemText = boundHolder.content.getRate();
                DrawerActivity act = boundHolder.activity;
                MessageUtils.setFormattedText(act, boundHolder.titleView, itemText);
                itemText = q_2.B(boundHolder.content.getSrc(), boundHolder.favoriteHandler.getQuality());
                Context cont = act.getApplicationContext();
                GlideRequestBuilder request = ((GlideRequestManager) Glide.with(cont))
                        .loadDrawable(okhttp3.q_2.t(act.getApplicationContext(), itemText)).placeholderResource(boundHolder.presenter.getPlaceholderRes());
                ListLayoutConfig layoutConfig = new ListLayoutConfig(boundHolder.context, 3);
                if (layoutConfig.getColumnCount().intValue() > 1) {
                    request = request.overrideWidth(layoutConfig.getImageSize());
                }
                Preconditions.checkNotNull(request, "request");
                request.into(boundHolder.thumbnailView);
                return;
            } case 4: {
                // Kind 4 fills the same views as kind 1, but its column count comes from
                // ThemeIconResolver index 0, matching the helper the constructor built for it.
                DetailsPanel boundHolder = ((DetailsPanel)holder);
                boundHolder.item = (ParcelableStringDoubleRecord)items.get(position);
                String itemText1 = boundHolder.item.fieldThree;
                boundHolder.cityView.setText(itemText1);
                itemText1 = boundHolder.item.fieldFour;
                boundHolder.regionView.setText(itemText1);
                Double latitude = boundHolder.item.valueOne;
                Double longitude = boundHolder.item.valueTwo;
                MaterialCardView cardView = boundHolder.cardView;
                ImageView thumbnail = boundHolder.thumbnailView;
                ImageSizer.applyWhenLaidOut("search", cardView, thumbnail, latitude, longitude);
                itemText1 = boundHolder.item.fieldTwo;
                DrawerActivity act = boundHolder.activity;
                MessageUtils.setFormattedText(act, boundHolder.streetView, itemText1);
                itemText1 = q_2.B(boundHolder.item.fieldOne, boundHolder.preferences.getQuality());
                Context cont = act.getApplicationContext();
                GlideRequestBuilder request = ((GlideRequestManager) Glide.with(cont))
                        .loadDrawable(okhttp3.q_2.t(act.getApplicationContext(), itemText1)).placeholderResource(boundHolder.themeService.getPlaceholderRes());
                ThemeIconResolver layoutConfig = new ThemeIconResolver(boundHolder.appContext, 0);
                if (layoutConfig.getCount().intValue() > 1) {
                    // The width is the screen width in pixels divided by the column count using
                    // integer division: 1080 pixels over 3 columns gives 360, and 1000 over 3
                    // gives 333 with the remainder dropped.
                    request = request.overrideWidth(act.getResources().getDisplayMetrics().widthPixels / layoutConfig.getCount());
                }
                Preconditions.checkNotNull(request, "request");
                request.into(thumbnail);
                return;
            } default: {
                // Kind 5 reads a ParcelableSummary: url goes to titleView, thumbnailUrl to
                // dateView and subtitle, formatted, to descriptionView, while the image source is
                // derived from title and the quality setting.
                SubmissionViewHolder boundHolder = ((SubmissionViewHolder)holder);
                boundHolder.model = (ParcelableSummary)items.get(position);
                String itemTxt = boundHolder.model.url;
                boundHolder.titleView.setText(itemTxt);
                itemTxt = boundHolder.model.thumbnailUrl;
                boundHolder.dateView.setText(itemTxt);
                Double latitude = boundHolder.model.latitude;
                Double longitude = boundHolder.model.longitude;
                MaterialCardView cardView = boundHolder.card;
                ImageView thumbnail = boundHolder.thumbnailView;
                ImageSizer.applyWhenLaidOut("submission", cardView, thumbnail, latitude, longitude);
                // The activity is reached through the holder's fragment, so that fragment and its
                // activity must still be set at bind time.
                DrawerActivity act = boundHolder.fragment.activity;
                itemTxt = boundHolder.model.subtitle;
                MessageUtils.setFormattedText(act, boundHolder.descriptionView, itemTxt);
                itemTxt = q_2.B(boundHolder.model.title, boundHolder.themePreferences.getQuality());
                // The context comes from the holder, where it was captured at creation, rather
                // than from the activity.
                Context cont = boundHolder.context;
                GlideRequestBuilder request = ((GlideRequestManager) Glide.with(cont.getApplicationContext()))
                        .loadDrawable(okhttp3.q_2.t(cont.getApplicationContext(), itemTxt)).placeholderResource(boundHolder.themesService.getPlaceholderRes());
                // ThemeIconResolver index 1 matches the kind 5 helper; the width override uses the
                // same integer division as kind 4, against this context's display metrics.
                ThemeIconResolver layoutConfig = new ThemeIconResolver(cont, 1);
                if (layoutConfig.getCount().intValue() > 1) {
                    request = request.overrideWidth(cont.getResources().getDisplayMetrics().widthPixels / layoutConfig.getCount());
                }
                Preconditions.checkNotNull(request, "request");
                request.into(thumbnail);
                return;
            }
        }
    }

    @Override
    public final ViewHolderBase onCreateViewHolder(ViewGroup root, int viewType) {
        switch (this.viewType){
            case 0: {
                View itemView = LayoutInflater.from(root.getContext()).inflate(((ListLayoutConfig)this.helper).getLayoutRes().intValue(), root, false);
                DrawerActivity activity = (DrawerActivity)this.host;
                DrawerItemHolder holder = new DrawerItemHolder(itemView);
                // The holder keeps the activity because bind uses it both for text formatting and
                // for the application context.
                holder.activity = (DrawerActivity) c_2.i(activity);
                holder.appContext = holder.activity.getApplicationContext();
                // Precondition: AppServices.themesService and
                // AppServices.sharedPreferencesServices must be set before the first row is
                // created; otherwise throwUninitialized is called with the name of the missing
                // field.
                ThemeService themeService = AppServices.themesService;
                if (themeService == null) {
                    Preconditions.throwUninitialized("themesService");
                    // If throwUninitialized returns, throw null still ends the branch by raising
                    // NullPointerException, so the holder never receives a null service.
                    throw null;
                }
                holder.themeService = themeService;
                SharedPreferencesServices services = AppServices.sharedPreferencesServices;
                if (services == null) {
                    Preconditions.throwUninitialized("sharedPreferencesServices");
                    throw null;
                }
                // The session store, kept here as preferences, supplies the quality setting that
                // each bind reads.
                holder.preferences = services.sessionStore;
                // The view ids differ per kind and must exist in the layout the helper supplies,
                // or findViewById returns null and the bind that writes to that view throws.
                holder.titleView = (TextView) itemView.findViewById(2131296319);
                holder.subtitleView = (TextView) itemView.findViewById(2131296316);
                holder.authorView = (TextView) itemView.findViewById(2131296312);
                holder.thumbnailView = (ImageView) itemView.findViewById(2131296318);
                holder.cardView = (MaterialCardView) itemView.findViewById(2131296305);
                LinearLayout detailsLayout = (LinearLayout) itemView.findViewById(2131296317);
                RelativeLayout contentLayout = (RelativeLayout) itemView.findViewById(2131296306);
                // Both listeners take the holder itself and differ only in the integer passed, so
                // they act on whatever item the holder was last bound to.
                holder.thumbnailView.setOnClickListener(new BrowseClickListener(holder, 1));
                holder.subtitleView.setOnClickListener(new BrowseClickListener(holder, 0));
                // Non-recyclable holders are not put back into RecyclerView's pool for reuse;
                // every kind does the same.
                holder.setIsRecyclable(false);
                return holder;
            }
            case 1: {
                View itemView = LayoutInflater.from(root.getContext()).inflate(((ListLayoutConfig)this.helper).getLayoutRes().intValue(), root, false);
                DrawerActivity activity = (DrawerActivity)this.host;
                Owner holder = new Owner(itemView);
                holder.activity = (DrawerActivity) c_2.i(activity);
                holder.appContext = holder.activity.getApplicationContext();
                ThemeService themeService = AppServices.themesService;
                if (themeService == null) {
                    Preconditions.throwUninitialized("themesService");
                    throw null;
                }
                holder.themeService = themeService;
                SharedPreferencesServices services = AppServices.sharedPreferencesServices;
                if (services == null) {
                    Preconditions.throwUninitialized("sharedPreferencesServices");
                    throw null;
                }
                holder.preferences = services.sessionStore;
                holder.cityView = (TextView) itemView.findViewById(2131296337);
                holder.regionView = (TextView) itemView.findViewById(2131296333);
                holder.streetView = (TextView) itemView.findViewById(2131296329);
                holder.thumbnailView = (ImageView) itemView.findViewById(2131296336);
                holder.cardView = (MaterialCardView) itemView.findViewById(2131296324);
                LinearLayout detailsLayout = (LinearLayout) itemView.findViewById(2131296335);
                LinearLayout contentLayout = (LinearLayout) itemView.findViewById(2131296325);
                // Kind 1 uses ClickHandler in place of BrowseClickListener, with the same pairing
                // of 1 for the thumbnail and 0 for the text view, here regionView.
                holder.thumbnailView.setOnClickListener(new ClickHandler(holder, 1));
                holder.regionView.setOnClickListener(new ClickHandler(holder, 0));
                holder.setIsRecyclable(false);
                return holder;
            }
            case 2: {
                View itemView = LayoutInflater.from(root.getContext()).inflate(((ListLayoutConfig)this.helper).getLayoutRes().intValue(), root, false);
                DrawerActivity activity = (DrawerActivity)this.host;
                ItemViewHolder holder = new ItemViewHolder(itemView);
                holder.activity = (DrawerActivity) c_2.i(activity);
                holder.context = holder.activity.getApplicationContext();
                ThemeService themeService = AppServices.themesService;
                if (themeService == null) {
                    Preconditions.throwUninitialized("themesService");
                    throw null;
                }
                holder.presenter = themeService;
                SharedPreferencesServices services = AppServices.sharedPreferencesServices;
                if (services == null) {
                    Preconditions.throwUninitialized("sharedPreferencesServices");
                    throw null;
                }
                holder.bindingHelper = services.sessionStore;
                holder.titleView = (TextView) itemView.findViewById(2131296351);
                holder.subtitleView = (TextView) itemView.findViewById(2131296347);
                holder.infoView = (TextView) itemView.findViewById(2131296343);
                holder.thumbnailView = (ImageView) itemView.findViewById(2131296350);
                holder.cardView = (MaterialCardView) itemView.findViewById(2131296338);
                LinearLayout detailsLayout = (LinearLayout) itemView.findViewById(2131296349);
                LinearLayout contentLayout = (LinearLayout) itemView.findViewById(2131296339);
                holder.thumbnailView.setOnClickListener(new GalleryClickListener(holder, 1));
                holder.subtitleView.setOnClickListener(new GalleryClickListener(holder, 0));
                holder.setIsRecyclable(false);
                return holder;
            }
            case 3: {
                View itemView = LayoutInflater.from(root.getContext()).inflate(((ListLayoutConfig)this.helper).getLayoutRes().intValue(), root, false);
                DrawerActivity activity = (DrawerActivity)this.host;
                ContentViewHolder holder = new ContentViewHolder(itemView);
                holder.activity = (DrawerActivity) c_2.i(activity);
                holder.context = holder.activity.getApplicationContext();
                ThemeService themeService = AppServices.themesService;
                if (themeService == null) {
                    Preconditions.throwUninitialized("themesService");
                    throw null;
                }
                holder.presenter = themeService;
                SharedPreferencesServices services = AppServices.sharedPreferencesServices;
                if (services == null) {
                    Preconditions.throwUninitialized("sharedPreferencesServices");
                    throw null;
                }
                holder.favoriteHandler = services.sessionStore;
                // Kind 3 looks up the same view ids as kind 0 but stores them in different holder
                // fields; the id kind 0 keeps as titleView goes to scoreView here.
                holder.scoreView = (TextView) itemView.findViewById(2131296319);
                holder.subtitleView = (TextView) itemView.findViewById(2131296316);
                holder.titleView = (TextView) itemView.findViewById(2131296312);
                holder.thumbnailView = (ImageView) itemView.findViewById(2131296318);
                MaterialCardView cardView = (MaterialCardView) itemView.findViewById(2131296305);
                LinearLayout detailsLayout = (LinearLayout) itemView.findViewById(2131296317);
                RelativeLayout contentLayout = (RelativeLayout) itemView.findViewById(2131296306);
                holder.thumbnailView.setOnClickListener(new PopularClickListener(holder, 1));
                holder.subtitleView.setOnClickListener(new PopularClickListener(holder, 0));
                holder.setIsRecyclable(false);
                return holder;
            }
            case 4: {
                // Kinds 4 and 5 cast the helper to ThemeIconResolver, matching what the
                // constructors built for them.
                View itemView = LayoutInflater.from(root.getContext()).inflate(((ThemeIconResolver)this.helper).getLayoutRes().intValue(), root, false);
                DrawerActivity activity = (DrawerActivity)this.host;
                DetailsPanel holder = new DetailsPanel(itemView);
                holder.activity = (DrawerActivity) c_2.i(activity);
                holder.appContext = holder.activity.getApplicationContext();
                ThemeService themeService = AppServices.themesService;
                if (themeService == null) {
                    Preconditions.throwUninitialized("themesService");
                    throw null;
                }
                holder.themeService = themeService;
                SharedPreferencesServices services = AppServices.sharedPreferencesServices;
                if (services == null) {
                    Preconditions.throwUninitialized("sharedPreferencesServices");
                    throw null;
                }
                holder.preferences = services.sessionStore;
                holder.cityView = (TextView) itemView.findViewById(2131296500);
                holder.regionView = (TextView) itemView.findViewById(2131296496);
                holder.streetView = (TextView) itemView.findViewById(2131296492);
                holder.thumbnailView = (ImageView) itemView.findViewById(2131296499);
                holder.cardView = (MaterialCardView) itemView.findViewById(2131296486);
                LinearLayout detailsLayout = (LinearLayout) itemView.findViewById(2131296498);
                LinearLayout contentLayout = (LinearLayout) itemView.findViewById(2131296487);
                holder.thumbnailView.setOnClickListener(new ClickListener(holder, 1));
                holder.regionView.setOnClickListener(new ClickListener(holder, 0));
                holder.setIsRecyclable(false);
                return holder;
            }
            default: {
                View itemView = LayoutInflater.from(root.getContext()).inflate(((ThemeIconResolver)this.helper).getLayoutRes().intValue(), root, false);
                SubmissionFragment host = (SubmissionFragment)this.host;
                SubmissionViewHolder holder = new SubmissionViewHolder(itemView);
                // The fragment stored on the holder is the adapter's host, and its activity must
                // be set here because the application context is read from it at once.
                SubmissionFragment fragment = (SubmissionFragment) new WeakReference<>(host).get();
                holder.fragment = fragment;
                holder.context = fragment.activity.getApplicationContext();
                ThemeService themeService = AppServices.themesService;
                if (themeService == null) {
                    Preconditions.throwUninitialized("themesService");
                    throw null;
                }
                holder.themesService = themeService;
                SharedPreferencesServices services = AppServices.sharedPreferencesServices;
                if (services == null) {
                    Preconditions.throwUninitialized("sharedPreferencesServices");
                    throw null;
                }
                holder.themePreferences = services.sessionStore;
                holder.titleView = (TextView) itemView.findViewById(2131296517);
                holder.dateView = (TextView) itemView.findViewById(2131296511);
                holder.descriptionView = (TextView) itemView.findViewById(2131296507);
                holder.thumbnailView = (ImageView) itemView.findViewById(2131296515);
                holder.card = (MaterialCardView) itemView.findViewById(2131296501);
                View actionButton = (Button) itemView.findViewById(2131296512);
                LinearLayout detailsLayout = (LinearLayout) itemView.findViewById(2131296514);
                LinearLayout contentLayout = (LinearLayout) itemView.findViewById(2131296502);
                // Kind 5 wires three views to SubmissionClickListener, each given the fragment and
                // the holder: the thumbnail with 2, dateView with 1 and the action button with 0.
                holder.thumbnailView.setOnClickListener(new SubmissionClickListener(fragment, holder, 2));
                holder.dateView.setOnClickListener(new SubmissionClickListener(fragment, holder, 1));
                actionButton.setOnClickListener(new SubmissionClickListener(fragment, holder, 0));
                holder.setIsRecyclable(false);
                return holder;
            }
        }
    }

    @Override
    public final long getItemId(int position) {
        switch (this.viewType) {

            case 0:
                return position;
            case 1:
                return position;
            case 2:
                return position;
            case 3:
                return position;
            case 4:
                return position;
            default:
                return position;
        }
    }

    @Override
    public final int getItemCount() {
        switch (this.viewType) {
            case 0:
                return this.items.size();
            case 1:
                return this.items.size();
            case 2:
                return this.items.size();
            case 3:
                return this.items.size();
            case 4:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    // Only the submission list can be reordered
    public final boolean moveItem(final int n, int i) {
        // Kinds 0 to 4 return false without touching the list.
        switch (this.viewType){
            case 0: {
                return false;
            } case 1: {
                return false;
            } case 2: {
                return false;
            } case 3: {
                return false;
            } case 4: {
                return false;
            } default: {
                // Moving down (n < i) swaps each element with its successor from n to i - 1,
                // carrying the item at n to i and shifting the ones between up by one: with [A, B,
                // C, D], n = 1 and i = 3 give [A, C, B, D] and then [A, C, D, B]. Moving up runs
                // the mirror loop from n down to i + 1, and equal indices skip both loops. An
                // out-of-range index makes Collections.swap throw IndexOutOfBoundsException,
                // possibly after earlier swaps have already reordered the list.
                if (n < i) {
                    for (int j = n; j < i; ++j) {
                        Collections.swap(this.items, j, j + 1);
                    }
                } else {
                    for (int j = n; j > i; --j) {
                        Collections.swap(this.items, j, j - 1);
                    }
                }
                // The notification is sent under the adapter's monitor once the list is reordered,
                // and true reports that the move was applied.
                synchronized (this) {
                    notifyItemMoved(n, i);
                    return true;
                }
            }
        }
    }

}
