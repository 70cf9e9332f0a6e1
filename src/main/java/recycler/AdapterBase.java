package recycler;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the app's list adapters whose rows are ViewHolderBase holders.
 */
public abstract class AdapterBase extends RecyclerView.Adapter<ViewHolderBase> {
}
