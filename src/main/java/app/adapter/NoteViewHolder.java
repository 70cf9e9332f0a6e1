/*
 * Holds the views and state of one note row; MultiTypeAdapter fills every field after
 * construction, the views, context and fragment once on creation and item on each bind.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import one.furaffnoc.android.activity.drawer.fragment.noteList.NoteListFragment;

import parcel.ParcelableState;

public final class NoteViewHolder extends RecyclerView.ViewHolder

{
    public TextView titleView;
    public TextView subtitleView;
    public ParcelableState item;
    public TextView dateView;
    public LinearLayout itemLayout;
    public CheckBox checkBox;
    public Context context;
    /**
     * Read during bind to decide whether the row's checkbox is checked.
     */
    public NoteListFragment fragment;

    public NoteViewHolder(View itemView) {
        super(itemView);
    }
}
