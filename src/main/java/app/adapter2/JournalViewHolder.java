/*
 * Caches one journal row's views with its bound item, owner fragment and context; JournalAdapter
 * fills every field during creation and binding, and the click listeners it attaches read them
 * back.
 */
package app.adapter2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.card.MaterialCardView;

import androidx.recyclerview.widget.RecyclerView;

import one.furaffnoc.android.activity.drawer.fragment.journal.JournalFragment;

import parcel2.ParcelableInfo;

/**
 * ViewHolder for journal items.
 */
public final class JournalViewHolder extends RecyclerView.ViewHolder {
    public MaterialCardView cardView;
    public ParcelableInfo journalItem;
    public JournalFragment fragment;
    /**
     * Application context of the fragment's drawer activity; binding uses it for screen density
     * and Glide.
     */
    public Context context;
    public AppCompatImageView imageView;
    public TextView titleText;
    public TextView bodyText;
    public TextView dateText;
    public TextView footerText;
    public AppCompatImageView expandIcon;

    public JournalViewHolder(View itemView) {
     super(itemView);   }
}
