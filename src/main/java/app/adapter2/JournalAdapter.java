/*
 * Feeds one RecyclerView from a shared list in five row styles, chosen once by which fragment type
 * the constructor receives and stored as mode 0 to 4. onCreateViewHolder and onBindViewHolder both
 * switch on that mode. Creation inflates one of two layouts depending on whether the theme index
 * is 0, caches the row's views and wires click listeners. Binding casts the item at the position
 * to the mode's record type and copies its fields into those views. Modes 2 to 4 also read a
 * message store on the owner's parent fragment to set each row's checkbox.
 */
package app.adapter2;

import core.AppServices;

import themes.ThemeService;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;



import java.lang.ref.WeakReference;
import java.util.ArrayList;

import okhttp3.q_2;

import one.furaffnoc.android.activity.drawer.fragment.journal.JournalFragment;
import one.furaffnoc.android.activity.drawer.fragment.journals.JournalsFragment;
import one.furaffnoc.android.activity.drawer.fragment.messagecenter.MessageCenterFragment;

import parcel2.ParcelableInfo;

import checks.Preconditions;

import glide.options.GlideRequestBuilder;
import glide.options.GlideRequestManager;

import ui.comments.CommentsFragment;

import app.favorites3.FavoritesFragment2;

import journal.JournalsFragment2;

import holders.MessageCenterItemHolder;

import notifications.MessageItemClickListener;

import messagecenter.ui.MessageCenterViewHolder;

import messages.MessageCheckViewHolder;

import journals.JournalsItemViewHolder;

import journals.JournalsItem;

import app.model.records.ParcelableSevenStringRecord;
import app.model.records.ParcelableSixStringEntry;
import app.model.records.ParcelableSixStringRecord;

import app.click2.ClickHandler;

import app.listeners.SwitchClickListener;

import journalactions.JournalClickListener;


public final class JournalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row style: 0 for JournalFragment, 1 for JournalsFragment, 2 for CommentsFragment, 3 for
     * FavoritesFragment2, 4 for JournalsFragment2; both switches handle any value above 3 like 4.
     */
    public final int mode;
    /**
     * Held by reference, not copied, so changes the caller makes to the list are seen the next
     * time the count or a row is read; elements must be the record type that the mode's bind case
     * casts to.
     */
    public final ArrayList items;
    /**
     * Read on every holder creation, so the layout choice follows the current theme index.
     */
    public final ThemeService themesService;
    /**
     * The fragment passed to the constructor; each creation case casts it back to the type
     * matching mode, so mode and owner must stay paired.
     */
    public final Fragment owner;

    /**
     * Mode 0 constructor; the other four repeat the same steps and differ only in fragment type
     * and mode.
     */
    public JournalAdapter(ArrayList items, JournalFragment fragment) {
        super();
        mode = 0;

        owner = (Fragment) new WeakReference<JournalFragment>(fragment).get();
        ((JournalFragment) owner).drawerActivity.getApplicationContext();
        themesService = AppServices.themesService;
        // Construction fails if the shared theme service is not set; the throw null after
        // throwUninitialized ensures no adapter is built in that case.
        if (themesService == null) {
            Preconditions.throwUninitialized("themesService");
            throw null;
        }
        this.items = items;
    }

    /**
     * Mode 1, with a JournalsFragment owner whose activity field is read instead of
     * drawerActivity.
     */
    public JournalAdapter(ArrayList items, JournalsFragment fragment) {
        super();
        mode = 1;

        owner = (Fragment) new WeakReference<JournalsFragment>(fragment).get();
        ((JournalsFragment) owner).activity.getApplicationContext();
        themesService = AppServices.themesService;
        if (themesService == null) {
            Preconditions.throwUninitialized("themesService");
            throw null;
        }
        this.items = items;
    }

    /**
     * Mode 2; its rows later reach the message store through this CommentsFragment's parent
     * fragment.
     */
    public JournalAdapter(ArrayList items, CommentsFragment fragment) {
        super();
        mode = 2;

        owner = (Fragment) new WeakReference<CommentsFragment>(fragment).get();
        ((CommentsFragment) owner).drawerActivity.getApplicationContext();
        themesService = AppServices.themesService;
        if (themesService == null) {
            Preconditions.throwUninitialized("themesService");
            throw null;
        }
        this.items = items;
    }

    public JournalAdapter(ArrayList items, FavoritesFragment2 fragment) {
        super();
        mode = 3;
        owner = (Fragment) new WeakReference<FavoritesFragment2>(fragment).get();
       ((FavoritesFragment2) owner).drawerActivity.getApplicationContext();
        themesService = AppServices.themesService;
        if (themesService == null) {
            Preconditions.throwUninitialized("themesService");
            throw null;
        }
        this.items = items;
    }

    /**
     * Mode 4; because both switches use default for it, this is also the behaviour any unexpected
     * mode value gets.
     */
    public JournalAdapter(ArrayList items, JournalsFragment2 fragment) {
        super();
        mode = 4;
        owner = (Fragment) new WeakReference<JournalsFragment2>(fragment).get();
        ((JournalsFragment2) owner).activity.getApplicationContext();
       themesService = AppServices.themesService;
        if (themesService == null) {
            Preconditions.throwUninitialized("themesService");
            throw null;
        }
        this.items = items;
    }

    @Override
    public int getItemCount() {
        switch (mode) {
            case 0:
                return items.size();
            case 1:
                return items.size();
            default:
                return items.size();
        }
    }

    @Override
    public long getItemId(int position) {
        switch (mode) {
            case 0:
                return (long) position;
            case 1:
                return (long) position;
            default:
                return (long) position;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId;
        switch (mode) {
            case 0:
                layoutId = themesService.preferences.getThemeIndex().intValue() == 0
                        ? 2131492965:2131492964;
                View journalView = LayoutInflater.from(parent.getContext())
                        .inflate(layoutId, parent, false);
                JournalFragment journalFragment = (JournalFragment) owner;
                JournalViewHolder journalHolder = new JournalViewHolder(journalView);
                // The holder keeps the owner fragment and its drawer activity's application
                // context; binding later reads this context for screen density and the Glide
                // request.
                journalHolder.context = (journalHolder.fragment = new WeakReference<JournalFragment>(journalFragment).get())
                        .drawerActivity.getApplicationContext();
                // Creation fails if the activity-switching service is not set, although this case
                // does not store it; the mode 1 case checks it the same way.
                if (AppServices.switchActivityService == null) {
                    Preconditions.throwUninitialized("switchActivityService");
                    throw null;
                }
                AppCompatImageView journalImage = journalHolder.imageView = (AppCompatImageView) journalView.findViewById(2131296360);
                journalHolder.cardView = (MaterialCardView) journalView.findViewById(2131296352);
                RelativeLayout cardLayout = (RelativeLayout) journalView.findViewById(2131296353);
                TextView journalTitle = journalHolder.titleText = (TextView) journalView.findViewById(2131296366);
                journalHolder.bodyText = (TextView) journalView.findViewById(2131296365);
                journalHolder.dateText = (TextView) journalView.findViewById(2131296367);
                View secondaryText = (TextView) journalView.findViewById(2131296363);
                View secondaryIcon = (AppCompatImageView) journalView.findViewById(2131296364);
                TextView footer = journalHolder.footerText = (TextView) journalView.findViewById(2131296361);
                AppCompatImageView expand = journalHolder.expandIcon = (AppCompatImageView) journalView.findViewById(2131296362);
                // Listener codes pair views: image and title share 0, footer and expand icon share
                // 1, secondary text and icon share 2; each listener gets the holder, so it acts on
                // whatever item was last bound.
                journalImage.setOnClickListener(new JournalClickListener(journalHolder, 0));
                journalTitle.setOnClickListener(new JournalClickListener(journalHolder, 0));
                secondaryText.setOnClickListener(new JournalClickListener(journalHolder, 2));
                secondaryIcon.setOnClickListener(new JournalClickListener(journalHolder, 2));
                footer.setOnClickListener(new JournalClickListener(journalHolder, 1));
                expand.setOnClickListener(new JournalClickListener(journalHolder, 1));
                // Not recyclable, so RecyclerView does not reuse this holder for another position;
                // modes 2 to 4 do the same, while mode 1 holders stay recyclable.
                journalHolder.setIsRecyclable(false);
                return journalHolder;
            case 1:
                layoutId = themesService.preferences.getThemeIndex().intValue() == 0
                        ? 2131492971:2131492970;
                View journalsItemView = LayoutInflater.from(parent.getContext())
                        .inflate(layoutId, parent, false);
                JournalsFragment journalsFragment = (JournalsFragment) owner;
                JournalsItemViewHolder journalsItemHolder = new JournalsItemViewHolder(journalsItemView);
                JournalsFragment heldJournalsFragment = new WeakReference<JournalsFragment>(journalsFragment).get();
                if (AppServices.switchActivityService == null) {
                    Preconditions.throwUninitialized("switchActivityService");
                    throw null;
                }
                (journalsItemHolder.titleView = (TextView) journalsItemView.findViewById(2131296389))
                        .setOnClickListener(new app.clicks.ClickHandler(journalsItemHolder));
                journalsItemHolder.dateView = (TextView) journalsItemView.findViewById(2131296390);
                journalsItemHolder.infoView = (TextView) journalsItemView.findViewById(2131296384);
                journalsItemHolder.detailView = (TextView) journalsItemView.findViewById(2131296386);
                return journalsItemHolder;
            case 2:
                layoutId = themesService.preferences.getThemeIndex().intValue() == 0
                        ? 2131492983:2131492982;
                View messageView = LayoutInflater.from(parent.getContext())
                        .inflate(layoutId, parent, false);
                CommentsFragment commentsFragment = (CommentsFragment) owner;
                MessageCenterItemHolder itemHolder = new MessageCenterItemHolder(messageView);
                // The holder keeps the CommentsFragment as payload and its parent as fragment; the
                // cast throws ClassCastException if the parent is another type, and binding reads
                // the store through fragment, so the owner must sit under a MessageCenterFragment.
                MessageCenterFragment messageCenter = (MessageCenterFragment) (itemHolder.payload =
                        new WeakReference<CommentsFragment>(commentsFragment).get()).getParentFragment();
                itemHolder.fragment = new WeakReference<MessageCenterFragment>(messageCenter).get();
                (itemHolder.checkBox = (CheckBox) messageView.findViewById(2131296401))
                        .setOnClickListener(new MessageItemClickListener(itemHolder, 3));
                itemHolder.titleView = (TextView) messageView.findViewById(2131296402);
                TextView extraView = (TextView) messageView.findViewById(2131296403);
                (itemHolder.dateView = (TextView) messageView.findViewById(2131296404))
                        .setOnClickListener(new MessageItemClickListener(itemHolder, 1));
                itemHolder.bodyView = (TextView) messageView.findViewById(2131296405);
                itemHolder.setIsRecyclable(false);
                return itemHolder;
            case 3:
                layoutId = themesService.preferences.getThemeIndex().intValue() == 0
                        ? 2131492987:2131492986;
                View messageView2 = LayoutInflater.from(parent.getContext())
                        .inflate(layoutId, parent, false);
                FavoritesFragment2 favoritesFragment = (FavoritesFragment2) owner;
                MessageCenterViewHolder centerHolder = new MessageCenterViewHolder(messageView2);
                // Same parent lookup as mode 2, with the FavoritesFragment2 kept as message and
                // its parent MessageCenterFragment as fragment for the store.
                MessageCenterFragment messageCenter2 = (MessageCenterFragment) (centerHolder.message =
                        new WeakReference<FavoritesFragment2>(favoritesFragment).get()).getParentFragment();
                centerHolder.fragment = new WeakReference<MessageCenterFragment>(messageCenter2).get();
                (centerHolder.checkBox = (CheckBox) messageView2.findViewById(2131296408))
                        .setOnClickListener(new ClickHandler(centerHolder, 2));
                (centerHolder.titleView = (TextView) messageView2.findViewById(2131296409))
                        .setOnClickListener(new ClickHandler(centerHolder, 1));
                TextView extraView2 = (TextView) messageView2.findViewById(2131296410);
                (centerHolder.dateView = (TextView) messageView2.findViewById(2131296411))
                        .setOnClickListener(new ClickHandler(centerHolder, 0));
                centerHolder.bodyView = (TextView) messageView2.findViewById(2131296412);
                centerHolder.setIsRecyclable(false);
                return centerHolder;
            default:
                layoutId = themesService.preferences.getThemeIndex().intValue() == 0
                        ? 2131492991:2131492990;
                View checkView = LayoutInflater.from(parent.getContext())
                        .inflate(layoutId, parent, false);
                JournalsFragment2 journalsFragment2 = (JournalsFragment2) owner;
                MessageCheckViewHolder checkHolder = new MessageCheckViewHolder(checkView);
                // Same parent lookup again, with the JournalsFragment2 kept as host.
                MessageCenterFragment messageCenter3 = (MessageCenterFragment) (checkHolder.host =
                        new WeakReference<JournalsFragment2>(journalsFragment2).get()).getParentFragment();
                checkHolder.fragment = new WeakReference<MessageCenterFragment>(messageCenter3).get();
                (checkHolder.checkBox = (CheckBox) checkView.findViewById(2131296415))
                        .setOnClickListener(new SwitchClickListener(checkHolder, 2));
                (checkHolder.titleView = (TextView) checkView.findViewById(2131296416))
                        .setOnClickListener(new SwitchClickListener(checkHolder, 0));
                (checkHolder.dateView = (TextView) checkView.findViewById(2131296417))
                        .setOnClickListener(new SwitchClickListener(checkHolder, 1));
                checkHolder.bodyView = (TextView) checkView.findViewById(2131296419);
                checkHolder.setIsRecyclable(false);
                return checkHolder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (mode) {
            case 0:
                JournalViewHolder jHolder = (JournalViewHolder) holder;
                // Stored on the holder so its click listeners can act on the current item.
                jHolder.journalItem = (ParcelableInfo) items.get(position);
                String value = ((ParcelableInfo) jHolder.journalItem).value;
                TextView titleText = jHolder.titleText;
                titleText.setText(value);

                // label is parsed as HTML, so tags become styled spans instead of literal text;
                // value and detail are set as plain text.
                Spanned spannedLabel = Html.fromHtml(((ParcelableInfo) jHolder.journalItem).label);
                jHolder.bodyText.setText(spannedLabel);

                jHolder.dateText.setText(((ParcelableInfo) jHolder.journalItem).detail);
                // Both views are shown first and hidden only when extra is null, so a later bind
                // with a non-null extra shows them again.
                jHolder.expandIcon.setVisibility(View.VISIBLE);
                jHolder.footerText.setVisibility(View.VISIBLE);

                if (((ParcelableInfo) jHolder.journalItem).extra == null) {
                    jHolder.expandIcon.setVisibility(View.GONE);
                    jHolder.footerText.setVisibility(View.GONE);
                }

                // Indent the card by 30dp per nesting level
                int countInt = ((ParcelableInfo) jHolder.journalItem).count;
                // count 1 gives no indent; with count 3 on a density-2 screen, 30 * 2 * 2.0 + 0.5
                // = 120.5 truncates to 120 px, the + 0.5f rounding positive values to the nearest
                // pixel.
                int offset = (int) (30 * (countInt - 1) * jHolder.context.getResources().getDisplayMetrics().density + 0.5f);
                jHolder.cardView.setContentPadding(offset, 0, 0, 0);

                String sourceUrl = ((ParcelableInfo) jHolder.journalItem).source;
                AppCompatImageView imageView = jHolder.imageView;
                // With a source, Glide loads it into the image, showing a placeholder until it
                // arrives and cross-fading it in; without one, title and image lose their click
                // listeners so tapping them does nothing.
                if (sourceUrl != null) {
                    Context ctx = jHolder.context;
                    GlideRequestBuilder builder = ((GlideRequestManager) Glide.with(jHolder.context))
                            .loadDrawable(q_2.t(ctx, sourceUrl));
                    // Fails fast if loadDrawable returned null, before placeholder and target are
                    // applied.
                    Preconditions.checkVariableNotNull(builder, "request");
                    builder.placeholderResource(2131231177).crossFade().into(imageView);
                } else {
                    titleText.setOnClickListener(null);
                    imageView.setOnClickListener(null);
                }
                kotlinx.coroutines.internal.q_2.A(jHolder.bodyText);
                break;
            case 1:
                JournalsItemViewHolder journalsItemHolder = (JournalsItemViewHolder) holder;
                // Title and date are plain text; count goes through String.valueOf, so 0 shows as
                // "0".
                journalsItemHolder.item = (JournalsItem) items.get(position);
                journalsItemHolder.titleView.setText(journalsItemHolder.item.title);
                journalsItemHolder.dateView.setText(journalsItemHolder.item.date);
                journalsItemHolder.infoView.setText(String.valueOf(journalsItemHolder.item.count));
                // content is parsed as HTML, like the journal body in mode 0.
                Spanned spannedContent = Html.fromHtml(journalsItemHolder.item.content);
                journalsItemHolder.detailView.setText(spannedContent);
                kotlinx.coroutines.internal.q_2.A(journalsItemHolder.detailView);
                break;
            case 2:
                MessageCenterItemHolder mcHolder = (MessageCenterItemHolder) holder;
                // mcHolder.fragment is the parent MessageCenterFragment found at creation; its
                // messageStore is read on every bind, so the checkbox reflects the store as it is
                // now.
                mcHolder.record = (ParcelableSevenStringRecord) items.get(position);
                CompoundButton checkJournal;
                // fieldSeven must not be null, because equals is called on it. Records with
                // "journal" mirror cacheByHash; all others mirror cacheByUrl. Both maps
                // are keyed by fieldOne.
                if (((ParcelableSevenStringRecord) mcHolder.record).fieldSeven.equals("journal")) {
                    checkJournal = mcHolder.checkBox;
                    if (mcHolder.fragment.messageStore.cacheByHash.containsKey(((ParcelableSevenStringRecord) mcHolder.record).fieldOne)) {
                        ((CheckBox) checkJournal).setChecked(true);
                    } else {
                        ((CheckBox) checkJournal).setChecked(false);
                    }
                } else {
                    checkJournal = mcHolder.checkBox;
                    if (mcHolder.fragment.messageStore.cacheByUrl.containsKey(((ParcelableSevenStringRecord) mcHolder.record).fieldOne)) {
                        ((CheckBox) checkJournal).setChecked(true);
                    } else {
                        ((CheckBox) checkJournal).setChecked(false);
                    }
                }
                // Only fieldTwo, fieldFour and fieldSix are displayed; fieldOne serves as the
                // store key and fieldSeven as the type switch.
                mcHolder.titleView.setText(((ParcelableSevenStringRecord) mcHolder.record).fieldTwo);
                mcHolder.dateView.setText(((ParcelableSevenStringRecord) mcHolder.record).fieldFour);
                mcHolder.bodyView.setText(((ParcelableSevenStringRecord) mcHolder.record).fieldSix);
                // A new listener replaces the old one on each bind: journal records get code 0,
                // others code 2, so the code always matches the record now in the holder.
                if (((ParcelableSevenStringRecord) mcHolder.record).fieldSeven.equals("journal")) {
                    mcHolder.titleView.setOnClickListener(new MessageItemClickListener(mcHolder, 0));
                } else {
                    mcHolder.titleView.setOnClickListener(new MessageItemClickListener(mcHolder, 2));
                }
                break;
            case 3:
                MessageCenterViewHolder mcHolder2 = (MessageCenterViewHolder) holder;
                // Items must be ParcelableSixStringRecord in this mode; the record is stored in
                // the holder's formatter field.
                mcHolder2.formatter = (ParcelableSixStringRecord) items.get(position);
                // The checkbox mirrors whether fieldOne is a key in cacheByDate. It is set
                // both ways on every bind.
                if (mcHolder2.fragment.messageStore.cacheByDate.containsKey(((ParcelableSixStringRecord) mcHolder2.formatter).fieldOne)) {
                    mcHolder2.checkBox.setChecked(true);
                } else {
                    mcHolder2.checkBox.setChecked(false);
                }
                // Same display fields as mode 2; the title listener was set once at creation, so
                // nothing is rewired here.
                mcHolder2.titleView.setText(((ParcelableSixStringRecord) mcHolder2.formatter).fieldTwo);
                mcHolder2.dateView.setText(((ParcelableSixStringRecord) mcHolder2.formatter).fieldFour);
                mcHolder2.bodyView.setText(((ParcelableSixStringRecord) mcHolder2.formatter).fieldSix);
                break;
            default:
                MessageCheckViewHolder holder2 = (MessageCheckViewHolder) holder;
                // Items must be ParcelableSixStringEntry; this branch also serves any mode value
                // above 3.
                holder2.record = (ParcelableSixStringEntry) items.get(position);
                // The checkbox mirrors whether fieldOne is a key in cacheById. It is set
                // both ways on every bind.
                if (holder2.fragment.messageStore.cacheById.containsKey(((ParcelableSixStringEntry) holder2.record).fieldOne)) {
                    holder2.checkBox.setChecked(true);
                } else {
                    holder2.checkBox.setChecked(false);
                }
                holder2.titleView.setText(((ParcelableSixStringEntry) holder2.record).fieldTwo);
                holder2.dateView.setText(((ParcelableSixStringEntry) holder2.record).fieldFour);
                holder2.bodyView.setText(((ParcelableSixStringEntry) holder2.record).fieldSix);
                break;
        }
    }
}
