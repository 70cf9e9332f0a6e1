/*
 * Backs a RecyclerView in one of three fixed modes, chosen by which constructor runs: note rows,
 * shout rows, or plain keyword text rows. Each constructor stores the caller's list and host
 * fragment and sets viewType. Both onCreateViewHolder and onBindViewHolder switch on that field
 * rather than on their int arguments, so one adapter instance never mixes row kinds. Creation
 * inflates a theme-dependent layout, finds the row's views and attaches click listeners. Binding
 * then casts the item at the position to the mode's record type and fills those views.
 * AppServices.themesService must be set before either method runs, or it fails through
 * Preconditions.
 */
package app.adapter;

import app.clicks.ClickHandler;

import app.dialog.MultiActionClickListener;

import app.model.entries.ParcelableFiveStringRecord;

import app.ui.shouts.ShoutsFragment;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import androidx.core.content.res.ResourcesCompat;

import glide.options.GlideRequestBuilder;
import glide.options.GlideRequestManager;

import themes.ThemeService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import notes.ui.NoteNavigationListener;

import one.furaffnoc.android.activity.drawer.fragment.noteList.NoteListFragment;

import parcel.ParcelableState;

import checks.Preconditions;

import ui.keywords.KeywordsFragment;

import keywords.KeywordViewHolder;
import shouts.ShoutViewHolder;

import core.AppServices;

public final class MultiTypeAdapter extends RecyclerView.Adapter<ViewHolder>
{
    /**
     * The caller's list itself is stored, not a copy, so later changes to it show here after
     * refresh. Every element must be of the type the mode's bind branch casts to: ParcelableState
     * for notes, ParcelableFiveStringRecord for shouts, CharSequence for keywords.
     */
    public final ArrayList items;
    /**
     * WeakReference.get() is called right after the reference is made, so this field holds the
     * fragment itself. onCreateViewHolder casts it back to the fragment type that matches
     * viewType.
     */
    public final Fragment host;
    /**
     * Set to 0 for notes, 1 for shouts and 2 for keywords, and fixed at construction. In both
     * switches the keyword branch is the default, so any value other than 0 or 1 is handled as
     * keywords.
     */
    public final int viewType;

    public MultiTypeAdapter(KeywordsFragment keywords_Fragment, ArrayList arrayList) {
        this.viewType = 2;
        this.host = new WeakReference<>(keywords_Fragment).get();
        this.items = arrayList;
    }

    public MultiTypeAdapter(ArrayList arrayList, ShoutsFragment shoutsFragment) {
        this.viewType = 1;
        this.host = new WeakReference<>(shoutsFragment).get();
        this.items = arrayList;
    }
    public MultiTypeAdapter(ArrayList arrayList, NoteListFragment noteListFragmentFragment) {
        this.viewType = 0;
        this.host = new WeakReference<>(noteListFragmentFragment).get();
        this.items = arrayList;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final long getItemId(int i) {
        // The position serves as the id, so an item's id changes when rows shift; for example,
        // after the item at 0 is removed, the item that was at 3 reports 2.
        return i;
    }

    /** Redraws every row after the list changed. */
    public final void refresh() {
        notifyDataSetChanged();
    }


@Override
public final void onBindViewHolder(ViewHolder viewHolder, int i) {
    // Branches on the adapter's mode, not on a per-item type; i is used only as the list position.
    switch (this.viewType) {
        case 0:
            NoteViewHolder noteViewHolder = (NoteViewHolder) viewHolder;
            final ParcelableState parcelableState = (ParcelableState) this.items.get(i);
            noteViewHolder.item = parcelableState;
            noteViewHolder.titleView.setText(parcelableState.userAgent);
            noteViewHolder.subtitleView.setText(noteViewHolder.item.path);
            noteViewHolder.dateView.setText(noteViewHolder.item.query);
            // The checkbox reflects shared fragment state: the row is checked when the note list
            // fragment's properties map has the item's url as a key. Both branches set the value,
            // so a repeated bind never keeps an earlier check.
            if (noteViewHolder.fragment.noteListState.properties.containsKey(noteViewHolder.item.url)) {
                noteViewHolder.checkBox.setChecked(true);
            } else {
                noteViewHolder.checkBox.setChecked(false);
            }
            ThemeService themeService = AppServices.themesService;
            if (themeService != null) {
                final Context context = noteViewHolder.context;
                final Resources resources = context.getResources();
                int intValue = themeService.preferences.getThemeIndex().intValue();
                int id;
                // Theme index 0 selects one drawable and any other index the alternate; every
                // background choice below follows the same two-way rule.
                if (intValue == 0) {
                    id = 2131230940;
                } else {
                    id = 2131230939;
                }
                Drawable drawable = ResourcesCompat.getDrawable(resources, id, context.getTheme());
                final LinearLayout linearLayout = noteViewHolder.itemLayout;
                linearLayout.setBackground(drawable);
                // The four flag checks run in order, and each one equal to 1 replaces the
                // background, so the last match wins. For example, with statusFlags 1 and
                // responseCode 1, the responseCode drawable is shown. Only the exact value 1
                // counts; 0 or 2 leaves the previous background.
                if (1 == noteViewHolder.item.statusFlags) {
                    final Resources resources3 = context.getResources();
                    int intValue3 = themeService.preferences.getThemeIndex().intValue();
                    int id3;
                    if (intValue3 == 0) {
                        id3 = 2131230946;
                    }
                    else {
                        id3 = 2131230945;
                    }
                    linearLayout.setBackground(ResourcesCompat.getDrawable(resources3, id3, context.getTheme()));
                }
                if (1 == noteViewHolder.item.retryCount) {
                    final Resources resources4 = context.getResources();
                    int intValue4 = themeService.preferences.getThemeIndex().intValue();
                    int id4;
                    if (intValue4 == 0) {
                        id4 = 2131230948;
                    }
                    else {
                        id4 = 2131230947;
                    }
                    linearLayout.setBackground(ResourcesCompat.getDrawable(resources4, id4, context.getTheme()));
                }
                if (1 == noteViewHolder.item.requestCount) {
                    final Resources resources5 = context.getResources();
                    int intValue5 = themeService.preferences.getThemeIndex().intValue();
                    int id5;
                    if (intValue5 == 0) {
                        id5 = 2131230944;
                    }
                    else {
                        id5 = 2131230943;
                    }
                    linearLayout.setBackground(ResourcesCompat.getDrawable(resources5, id5, context.getTheme()));
                }
                if (1 == noteViewHolder.item.responseCode) {
                    final Resources resources6 = context.getResources();
                    int intValue6 = themeService.preferences.getThemeIndex().intValue();
                    int id6;
                    if (intValue6 == 0) {
                        id6 = 2131230942;
                    }
                    else {
                        id6 = 2131230941;
                    }
                    linearLayout.setBackground(ResourcesCompat.getDrawable(resources6, id6, context.getTheme()));
                }
                // The early return means the uninitialized-service error below is reached only
                // when themesService is null.
                return;
            }
            Preconditions.throwUninitialized("themesService");
            // throw null ends the branch for the compiler; if it is ever reached, it throws
            // NullPointerException.
            throw null;
        case 1:
            ShoutViewHolder shoutViewHolder = (ShoutViewHolder) viewHolder;
            final ParcelableFiveStringRecord parcelableFiveStringRecord = (ParcelableFiveStringRecord) this.items.get(i);
            shoutViewHolder.item = parcelableFiveStringRecord;
            shoutViewHolder.titleView.setText(parcelableFiveStringRecord.fieldOne);
            final TextView bodyView = shoutViewHolder.bodyView;
            // fieldFour is parsed as HTML, so tags in it are rendered as formatting rather than
            // shown as text.
            bodyView.setText(Html.fromHtml(shoutViewHolder.item.fieldFour));
            shoutViewHolder.timeView.setText(shoutViewHolder.item.fieldFive);
            final Context context = shoutViewHolder.context;
            // The value that q_2.t returns for fieldThree is what Glide loads, using the holder's
            // stored context.
            final GlideRequestBuilder request = ((GlideRequestManager) com.bumptech.glide.Glide.with(context)).load(okhttp3.q_2.t(context, shoutViewHolder.item.fieldThree));
            // avatarView shows the placeholder resource while the load is pending.
            request.placeholderResource(2131231177).crossFade().into(shoutViewHolder.avatarView);
            kotlinx.coroutines.internal.q_2.A(bodyView);
            return;
        default:
            final KeywordViewHolder keywordViewHolder = (KeywordViewHolder)viewHolder;
            // Keyword items are shown directly as CharSequence; any other element type throws
            // ClassCastException here.
            keywordViewHolder.textView.setText((CharSequence)items.get(i));
            return;
    }
}

@Override
public final ViewHolder onCreateViewHolder(android.view.ViewGroup recyclerView, int i) {
    int intValue;
    switch (this.viewType) {
        default:
            final LayoutInflater from3 = LayoutInflater.from(recyclerView.getContext());
            final ThemeService themeService3 = AppServices.themesService;
            if (themeService3 != null) {
                intValue = themeService3.preferences.getThemeIndex().intValue();
            }
            else {
                Preconditions.throwUninitialized("themesService");
                throw null;
            }
            // The RecyclerView is passed as parent only for layout parameters, with attachToRoot
            // false, because RecyclerView adds item views itself.
            View inflate = from3.inflate(intValue == 0 ? 2131493079 : 2131493078, recyclerView, false);
            // This cast succeeds because the only constructor that leads here stores a
            // KeywordsFragment as host.
            KeywordsFragment fragment = (KeywordsFragment) this.host;
            final KeywordViewHolder keywordViewHolderKeyword_View_Holder = new KeywordViewHolder(inflate);
            keywordViewHolderKeyword_View_Holder.fragment = new WeakReference<KeywordsFragment>(fragment).get();
            keywordViewHolderKeyword_View_Holder.textView = inflate.findViewById(2131296635);
            keywordViewHolderKeyword_View_Holder.textView.setOnClickListener(new MultiActionClickListener(keywordViewHolderKeyword_View_Holder));
            return keywordViewHolderKeyword_View_Holder;
        case 0:
            LayoutInflater from = LayoutInflater.from(recyclerView.getContext());
            ThemeService themeService = AppServices.themesService;
            if (themeService != null) {
                intValue = themeService.preferences.getThemeIndex().intValue();
            }
            else {
                Preconditions.throwUninitialized("themesService");
                throw null;
            }
            final int n = 0;
            int id;
            if (intValue == 0) {
                id = 2131493011;
            }
            else {
                id = 2131493010;
            }
            final View inflate2 = from.inflate(id, recyclerView, false);
            NoteListFragment fragment2 = (NoteListFragment) this.host;
            final NoteViewHolder noteViewHolderNote_View_Holder = new NoteViewHolder(inflate2);
            noteViewHolderNote_View_Holder.fragment = new WeakReference<NoteListFragment>(fragment2).get();
            // requireContext throws IllegalStateException when the fragment is not attached. The
            // holder keeps the application context, which bind later uses to load themed
            // drawables.
            noteViewHolderNote_View_Holder.context = noteViewHolderNote_View_Holder.fragment.requireContext().getApplicationContext();
            MaterialCardView cardView = (MaterialCardView) inflate2.findViewById(2131296467);
            noteViewHolderNote_View_Holder.checkBox = inflate2.findViewById(2131296474);
            // One listener type serves three views, told apart by the int passed with the holder:
            // 2 for the checkbox, 0 (n) for the title and 1 for the subtitle.
            noteViewHolderNote_View_Holder.checkBox.setOnClickListener(new NoteNavigationListener(noteViewHolderNote_View_Holder, 2));
            noteViewHolderNote_View_Holder.titleView = inflate2.findViewById(2131296475);
            noteViewHolderNote_View_Holder.titleView.setOnClickListener(new NoteNavigationListener(noteViewHolderNote_View_Holder, n));
            noteViewHolderNote_View_Holder.subtitleView = inflate2.findViewById(2131296477);
            noteViewHolderNote_View_Holder.subtitleView.setOnClickListener(new NoteNavigationListener(noteViewHolderNote_View_Holder, 1));
            noteViewHolderNote_View_Holder.dateView = inflate2.findViewById(2131296479);
            noteViewHolderNote_View_Holder.itemLayout = inflate2.findViewById(2131296476);
            // Marks the holder as not recyclable, so RecyclerView does not return it to its pool
            // for reuse at another position.
            noteViewHolderNote_View_Holder.setIsRecyclable(false);
            return noteViewHolderNote_View_Holder;
        case 1:
            final LayoutInflater from2 = LayoutInflater.from(recyclerView.getContext());
            final ThemeService themeService2 = AppServices.themesService;
            if (themeService2 != null) {
                intValue = themeService2.preferences.getThemeIndex().intValue();
            }
            else {
                Preconditions.throwUninitialized("themesService");
                throw null;
            }
            int n3;
            if (intValue == 0) {
                n3 = 2131493051;
            }
            else {
                n3 = 2131493050;
            }
            final View inflate3 = from2.inflate(n3, recyclerView, false);
            final ShoutsFragment fragment3 = (ShoutsFragment) this.host;
            final ShoutViewHolder shoutViewHolderShout_View_Holder = new ShoutViewHolder(inflate3);
            final ShoutsFragment shoutsFragment = new WeakReference<ShoutsFragment>(fragment3).get();
            // Creating a shout row also requires switchActivityService to be set, and fails
            // through Preconditions when it is null.
            if (AppServices.switchActivityService == null) {
                Preconditions.throwUninitialized("switchActivityService");
                throw null;
            }
            // The context comes from the shouts fragment's drawerActivity, which must be non-null
            // at this point.
            shoutViewHolderShout_View_Holder.context = shoutsFragment.drawerActivity.getApplicationContext();
            shoutViewHolderShout_View_Holder.avatarView = inflate3.findViewById(2131296586);
            shoutViewHolderShout_View_Holder.titleView = inflate3.findViewById(2131296588);
            shoutViewHolderShout_View_Holder.bodyView = inflate3.findViewById(2131296587);
            shoutViewHolderShout_View_Holder.timeView = inflate3.findViewById(2131296589);
            // The avatar and the title each get their own ClickHandler, both bound to the same
            // holder.
            shoutViewHolderShout_View_Holder.avatarView.setOnClickListener(new ClickHandler(shoutViewHolderShout_View_Holder));
            shoutViewHolderShout_View_Holder.titleView.setOnClickListener(new ClickHandler(shoutViewHolderShout_View_Holder));
            shoutViewHolderShout_View_Holder.setIsRecyclable(false);
            return shoutViewHolderShout_View_Holder;
    }
}}
