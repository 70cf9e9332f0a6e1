/*
 * Shows a user's shouts from the fragment arguments in a RecyclerView, or an empty layout when the
 * list is missing or empty. A header image comes from the session store's stored string, and a
 * click handler sits on the name text. The steps depend on lifecycle order. onAttach stores the
 * host activity and picks the session store as settings, and onCreate reads the items.
 * onCreateView logs the screen view and inflates one of two layouts by theme index. onViewCreated
 * wires the list, starts the image load and sets visibility. onDestroyView and onDetach drop the
 * view and activity references.
 */
package app.ui.shouts;

import app.adapter.MultiTypeAdapter;
import app.clicks.ClickHandler;
import app.prefs.AppPreferences;

import core.AppServices;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import glide.options.GlideRequestManager;

import themes.ThemeService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import okhttp3.q_2;

import one.furaffnoc.android.R;
import one.furaffnoc.android.activity.drawer.DrawerActivity;
import one.furaffnoc.android.common.services.AnalyticsService;
import one.furaffnoc.android.common.services.SharedPreferencesServices;

public class ShoutsFragment extends Fragment {

	public RecyclerView recyclerView;
	/**
	 * Set in onAttach, before onViewCreated reads it for the image source.
	 */
	public AppPreferences settings;
	public RelativeLayout emptyView;
	public ArrayList items;
	public MultiTypeAdapter adapter;
	public DrawerActivity drawerActivity;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Throws if no arguments were set; a missing "adapter" entry leaves items null, which
		// updateEmptyState shows as empty.
		this.items = requireArguments().getParcelableArrayList("adapter");
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		AnalyticsService name = AppServices.analiticService;
		// Called on every view creation, so coming back from the back stack logs the screen again.
		name.trackScreen("user_shouts");
		ThemeService service = AppServices.themesService;
		// Theme index 0 picks one layout; any other value picks the other.
		return inflater.inflate(service.preferences.getThemeIndex().intValue()==0 ? 2131493053 : 2131493052, container, false);
	}

	@Override
	public final void onDestroyView() {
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
		this.adapter = new MultiTypeAdapter(this.items, this);
		this.recyclerView = ittem.findViewById(R.id.shouts_act_rv);
		this.drawerActivity.getApplicationContext();
		this.recyclerView.setLayoutManager(new LinearLayoutManager(this.requireContext()));
		this.recyclerView.setAdapter(this.adapter);
		// Stops the RecyclerView from sending nested-scroll events to its parent.
		this.recyclerView.setNestedScrollingEnabled(false);
		this.emptyView = ittem.findViewById(R.id.shouts_act_emptyview);
		AppCompatImageView imageView = ittem.findViewById(R.id.shouts_act_userimg);
		((GlideRequestManager) com.bumptech.glide.Glide.with(this.drawerActivity.getApplicationContext()))
			.loadDrawable(q_2.t(this.requireContext(), settings.getPreferredSubtitle()))
			.placeholderResource(2131231177)
			.crossFade()
			.into(imageView);
		AppCompatTextView name = ittem.findViewById(R.id.shouts_act_txt_tap_name);
		// The handler gets this fragment, so it can reach the fragment's state when tapped.
		name.setOnClickListener(new ClickHandler(this));
		this.updateEmptyState();
	}

    public final void updateEmptyState() {
        ArrayList items = this.items;
        // Uses the same rule as FavoritesFragment2: 8 is View.GONE and 0 is View.VISIBLE, and one
        // item counts as non-empty.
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
		// The weak reference is dereferenced at once, so the field holds a strong reference until
		// onDetach clears it; the cast throws for a host that is not a DrawerActivity.
		this.drawerActivity = (DrawerActivity) (new WeakReference<>((DrawerActivity) this.getActivity()).get());
		SharedPreferencesServices services = AppServices.sharedPreferencesServices;
		// The session store is the instance the image source is read from in onViewCreated.
		this.settings = services.sessionStore;
	}
}
