/*
 * Runs search-suggestion queries for its owner and hands the resulting Cursor back to it.
 * performFiltering runs on Filter's worker thread. It queries only while the owner's host view and
 * that view's window are both visible, and turns any RuntimeException into an empty result.
 * publishResults runs on the UI thread and swaps in the new cursor. The owner must be both a
 * SearchView2 and a CursorListAdapter for the casts to succeed.
 */
package app.database;

import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.Filter;

import search.SearchView2;

public final class SuggestionFilter extends Filter {

    public CursorFilterClient owner;

    @Override
    public final FilterResults performFiltering(CharSequence constraint) {

        SearchView2 searchView = (SearchView2) owner;
        // A null constraint is queried as the empty string.
        String s = constraint == null ? "" : constraint.toString();
        View view = searchView.hostView;
        Cursor cursor = null;

        // 0 is View.VISIBLE; if either the view or its window is hidden, the query is skipped and
        // the result is empty.
        if (view.getVisibility() == 0 && view.getWindowVisibility() == 0) {
            try {
                cursor = searchView.getSuggestions(searchView.searchable, s);
                if (cursor != null) {
                    // getCount() makes the cursor evaluate its query here on the filtering thread,
                    // and any RuntimeException it throws is caught below.
                    cursor.getCount();
                } else {
                    cursor = null;
                }
            } catch (RuntimeException e) {
                Log.w("SuggestionsAdapter", "Search suggestions query threw an exception.", e);
                cursor = null;
            }
        }

        FilterResults filterResults = new FilterResults();

        if (cursor != null) {

            filterResults.count = cursor.getCount();
            filterResults.values = cursor;

        } else {

            // An empty result carries count 0 and null values, which publishResults ignores.
            filterResults.count = 0;
            filterResults.values = null;
        }

        return filterResults;
    }

    @Override
    public final void publishResults(CharSequence constraint, FilterResults results) {
        CursorFilterClient c = owner;
        Cursor cursor = ((CursorListAdapter) owner).cursor;
        Object object = results.values;
        // A null result keeps the current cursor instead of clearing it. The identity check skips
        // republishing the cursor that is already held.
        if (object != null) {
            if (object != cursor) {
                ((SearchView2) c).changeCursor((Cursor) object);
            }
        }
    }

    @Override
    public final CharSequence convertResultToString(Object object) {

        Cursor cursor = (Cursor) object;

        return ((SearchView2) owner).convertToString(cursor);
    }




}
