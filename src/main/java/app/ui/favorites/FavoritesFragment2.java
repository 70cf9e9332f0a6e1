/*
 * Shows a parcelable list from the fragment arguments in a vertical RecyclerView, or an
 * empty-state text view when the list is missing or empty. The steps depend on the lifecycle
 * order. onAttach stores the host activity, and onCreate reads the items. onCreateView inflates
 * one of two layouts by view mode. onViewCreated builds the adapter, wires the list with the
 * stored activity and sets visibility. onDestroyView and onDetach then drop the view and activity
 * references.
 */
package app.ui.favorites;

import app.adapters.MultiViewAdapter;

import core.AppServices;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import themes.ThemeService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import one.furaffnoc.android.R;
import one.furaffnoc.android.activity.drawer.DrawerActivity;

public class FavoritesFragment2 extends Fragment {
	public RecyclerView recyclerView;
	public ArrayList items;
	public DrawerActivity drawerActivity;
	public MultiViewAdapter adapter;
	public TextView emptyView;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requireArguments throws when no arguments were set. A missing "adapter" entry gives
		// null, which updateEmptyState treats as empty.
		this.items = requireArguments().getParcelableArrayList("adapter");
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ThemeService service = AppServices.themesService;
		// View mode 0 picks one layout; any other value, including the default 1, picks the other.
		return inflater.inflate(service.preferences.getViewMode().intValue() == 0 ? 2131492993 : 2131492992, container, false);

	}

	@Override
	public final void onDestroyView() {
		// After this, updateEmptyState would dereference null views, so it must run only while the
		// view exists.
		this.recyclerView = null;
		this.emptyView = null;
		// marks the lifecycle callback as handled
		super.onDestroyView();
	}

	@Override
	public final void onDetach() {
		this.drawerActivity = null;
		// marks the lifecycle callback as handled
		super.onDetach();
	}

	@Override
	public final void onViewCreated(View ittem, Bundle savedInstanceState) {
		this.adapter = new MultiViewAdapter(this.items, this);
		this.recyclerView = ittem.findViewById(R.id.act_search_rv);
		MultiViewAdapter adapter = this.adapter;
        this.drawerActivity.getApplicationContext();
        // Uses the activity stored in onAttach, which the lifecycle calls before onViewCreated.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this.drawerActivity);

		this.recyclerView.setLayoutManager(layoutManager);
		this.recyclerView.setAdapter(adapter);
		this.recyclerView.setHasFixedSize(true);
		this.emptyView = ittem.findViewById(R.id.act_search_txt);
		this.updateEmptyState();
	}

    public final void updateEmptyState() {
        ArrayList items = this.items;
        // 8 is View.GONE and 0 is View.VISIBLE; a single item already counts as non-empty.
        if (items != null && items.size() >= 1) {
            this.emptyView.setVisibility(8);
            this.recyclerView.setVisibility(0);
        } else {
            this.recyclerView.setVisibility(8);
            this.emptyView.setVisibility(0);
        }
    }

	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
		// The weak reference is dereferenced at once, so the field holds a plain strong reference.
		// The cast throws if the host is not a DrawerActivity.
		this.drawerActivity = (DrawerActivity) (new WeakReference<>((DrawerActivity) this.getActivity()).get());

	}
}
