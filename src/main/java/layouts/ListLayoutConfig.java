package layouts;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.clicks.BaseIconProvider;
import app.prefs.AppPreferences;

import one.furaffnoc.android.R;

/**
 * How a thumbnail list is laid out, per list kind: 0 browse, 1 favorites, 2 gallery, 3 popular.
 * Each kind reads its column count from its own preferences file (the file its preference screen
 * writes); one column gives a list of cards, more give a grid of that many columns.
 */
public final class ListLayoutConfig extends BaseIconProvider {
    public final int kind;
    private final AppPreferences store;

    public ListLayoutConfig(Context context, int kind) {
        super(context, kind);
        this.kind = kind;
        // The browse settings live in the user store's file (kind 0), favorites' in kind 2,
        // gallery's in kind 3 and popular's in the config store's file (kind 6).
        int storeKind = kind == 1 ? 2 : kind == 2 ? 3 : kind == 3 ? 6 : 0;
        this.store = new AppPreferences(context, storeKind);
        this.preferences = this.store.preferences;
    }

    /** The number of columns, at least 1; unset or unreadable values give 1. */
    public Integer getColumnCount() {
        return store.getInt();
    }

    /** The row layout of the kind; the list and the grid share it, the card fills its cell. */
    public Integer getLayoutRes() {
        switch (this.kind) {
            case 1:
                return R.layout.item_list_favorites;
            case 2:
                return R.layout.item_list_gallery;
            default:
                // Browse and popular rows use the same views.
                return R.layout.item_list_browse;
        }
    }

    /** The width of one column in pixels, for sizing a thumbnail before it is laid out. */
    public int getImageSize() {
        return this.context.getResources().getDisplayMetrics().widthPixels / getColumnCount();
    }

    public RecyclerView.LayoutManager createLayoutManager() {
        return layoutManager(this.context, getColumnCount());
    }

    /** A list of cards for one column, else a grid of that many columns. */
    public static RecyclerView.LayoutManager layoutManager(Context context, int columns) {
        if (columns > 1) {
            return new GridLayoutManager(context, columns);
        }
        return new LinearLayoutManager(context);
    }
}
