/*
 * Binds a list of titled entries to RecyclerView rows for a UserWatchFragment, in two flavours
 * chosen by kind. Kind 0 treats items as TextItem and builds ItemViewHolder rows that keep the
 * fragment. Any other kind treats items as SecondaryItem and builds SecondaryItemViewHolder rows
 * without it. Both flavours pick the row layout from the current theme index and attach a
 * ClickHandler to the title view. On bind, both store the item in the holder and show its text.
 */
package app.items;

import app.model.entries.TextItem;
import app.model.entries.SecondaryItem;

import app.clicks.ClickHandler;

import app.ui.watch.UserWatchFragment;

import core.AppServices;

import themes.ThemeService;

import recycler.AdapterBase;
import recycler.ViewHolderBase;

import checks.Preconditions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class ItemAdapter
        extends AdapterBase {
    /**
     * 0 selects TextItem rows and every other value selects SecondaryItem rows. The items list
     * must hold the matching type, or the cast in onBindViewHolder fails.
     */
    public final int kind;
    /**
     * get() on a just-created WeakReference returns the fragment passed in, so this field holds it
     * directly.
     */
    public final UserWatchFragment fragment;
    /**
     * Held by reference, not copied, so size and contents follow any later changes made by the
     * caller.
     */
    public final ArrayList items;


    public ItemAdapter(ArrayList items, UserWatchFragment fragment, int kind) {
        this.kind = kind;
        // Both branches do identical setup; kind only matters in the later callbacks.
        switch (kind) {
            case 0: {
                WeakReference<UserWatchFragment> weakReference = new WeakReference<>(fragment);
                this.fragment = weakReference.get();
                UserWatchFragment owner = this.fragment;
                // The fragment and its drawerActivity must be non-null here or construction throws
                // NullPointerException. The returned context is discarded.
                owner.drawerActivity.getApplicationContext();
                this.items = items;
                return;
            }
            default: {
                WeakReference<UserWatchFragment> weakReference = new WeakReference<>(fragment);
                this.fragment = weakReference.get();
                UserWatchFragment owner = this.fragment;
                owner.drawerActivity.getApplicationContext();
                this.items = items;
            }
        }

    }

    @Override
    public final int getItemCount() {
        switch (kind) {
            case 0: {
                return this.items.size();
            }
            default: {
                return this.items.size();
            }
        }

    }

    @Override
    public final long getItemId(int position) {
        switch (kind) {
            case 0: {
                // Ids equal positions in either flavour; for example, the third row has id 2.
                return (long)position;
            }
            default: {
                return (long)position;
            }
        }
    }

    @Override
    public final ViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolderBase wrapper;
        switch (kind) {
            case 0: {
                View view;
                ThemeService themeService = AppServices.themesService;
                // The theme service must be set up before any row is created; otherwise
                // throwUninitialized is called.
                if (themeService == null) {
                    Preconditions.throwUninitialized("themesService");
                    throw null;
                }
                // Theme index 0 inflates one row layout and any other index the alternative. A
                // holder keeps the layout it was inflated with even when it is recycled after a
                // theme change.
                if (themeService.preferences.getThemeIndex().intValue() == 0) {
                    view = LayoutInflater.from(parent.getContext()).inflate(2131493057, parent, false);
                } else {
                    view = LayoutInflater.from(parent.getContext()).inflate(2131493056, parent, false);
                }
                ItemViewHolder holder = new ItemViewHolder(view);
                // The holder needs the fragment for its pair callback, which does nothing while
                // the fragment is null.
                holder.fragment = new WeakReference<>(this.fragment).get();
                View titleView = view.findViewById(2131296574);
                holder.titleView = (TextView)titleView;
                // The listener is built around the holder once, at creation. It stays attached as
                // the holder is rebound to other items.
                titleView.setOnClickListener(new ClickHandler(holder));
                wrapper = holder;
                break;
            }
            default: {
                View view;
                ThemeService themeService = AppServices.themesService;
                if (themeService == null) {
                    Preconditions.throwUninitialized("themesService");
                    throw null;
                }
                if (themeService.preferences.getThemeIndex().intValue() == 0) {
                    view = LayoutInflater.from(parent.getContext()).inflate(2131493057, parent, false);
                } else {
                    view = LayoutInflater.from(parent.getContext()).inflate(2131493056, parent, false);
                }
                SecondaryItemViewHolder secHolder = new SecondaryItemViewHolder(view);
                // The dereferenced value is discarded, because SecondaryItemViewHolder has no
                // fragment field.
                new WeakReference<>(this.fragment).get();
                View titleView = view.findViewById(2131296574);
                secHolder.titleView = (TextView)titleView;
                titleView.setOnClickListener(new ClickHandler(secHolder));
                wrapper = secHolder;
                break;
            }
        }
        return wrapper;
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase holder, int position) {
        switch (kind) {
            case 0: {
                ItemViewHolder holder1 = (ItemViewHolder) holder;
                // position must lie within items, or ArrayList.get throws
                // IndexOutOfBoundsException.
                TextItem item = (TextItem) this.items.get(position);
                holder1.item = item;
                String title = item.text;
                holder1.titleView.setText(title);
                break;
            }
            default: {
                SecondaryItemViewHolder holder2 = (SecondaryItemViewHolder) holder;
                SecondaryItem item = (SecondaryItem) this.items.get(position);
                holder2.item = item;
                String title = item.text;
                holder2.titleView.setText(title);
                break;
            }
        }
    }
}
