package keywords;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ui.keywords.KeywordsFragment;

/**
 * One keyword of the view screen's keywords tab. MultiTypeAdapter fills the fields when it
 * creates the row.
 */
public final class KeywordViewHolder extends RecyclerView.ViewHolder {
    public KeywordsFragment fragment;
    public TextView textView;

    public KeywordViewHolder(View itemView) {
        super(itemView);
    }
}
