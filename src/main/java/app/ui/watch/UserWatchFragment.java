/*
 * Shows a user's two lists, the users they watch and their watchers, each in its own three-column
 * grid with an empty message and a button. Arguments are read in onCreate, the layout is inflated
 * in onCreateView according to the theme, and the views are bound in onViewCreated. Each list's
 * visibility is then set from its items. View references are cleared in onDestroyView and the host
 * activity in onDetach, so each lives only as long as the view or the attachment.
 */
package app.ui.watch;

import core.AppServices;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.items.ItemAdapter;
import fragments.SwitchFragmentListener;
import themes.ThemeService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import one.furaffnoc.android.activity.drawer.DrawerActivity;
import one.furaffnoc.android.common.services.AnalyticsService;

import checks.Preconditions;

public class UserWatchFragment extends Fragment {
    /**
     * The view fields below are set in onViewCreated and nulled in onDestroyView, so they are
     * valid only between those two calls.
     */
    public RecyclerView watchedRecycler;
    public StaggeredGridLayoutManager watchedLayoutManager;
    public ItemAdapter watchedAdapter;
    public TextView watchedEmptyText;
    public Button watchedButton;
    public RecyclerView watchersRecycler;
    public StaggeredGridLayoutManager watchersLayoutManager;
    public ItemAdapter watchersAdapter;
    public TextView watchersEmptyText;
    public Button watchersButton;
    /**
     * readArguments fills the argument fields, and they are kept when the view is recreated.
     */
    public String userName;
    public String watchedSrc;
    public ArrayList watchedItems;
    public String watchersSrc;
    public ArrayList watchersItems;
    public DrawerActivity drawerActivity;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);
        // requireArguments throws IllegalStateException when the fragment was created without
        // arguments.
        readArguments(requireArguments());
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Both services must be initialized before the view is created; otherwise the precondition
        // helper throws with the property name.
        AnalyticsService analyticsService = AppServices.analiticService;
        if (analyticsService == null) {
            Preconditions.throwUninitializedProperty("analiticService");
            throw null;
        }
        analyticsService.trackScreen("user_watch");
        ThemeService themeService = AppServices.themesService;
        if (themeService == null) {
            Preconditions.throwUninitializedProperty("themesService");
            throw null;
        }
        // Theme index 0 picks one layout resource and any other index picks the other; both must
        // contain the views looked up in onViewCreated.
        return layoutInflater.inflate(themeService.preferences.getThemeIndex().intValue() == 0 ? 2131493059 : 2131493058, viewGroup, false);
    }

    @Override
    public final void onDestroyView() {
        this.watchedRecycler = null;
        this.watchedLayoutManager = null;
        this.watchedAdapter = null;
        this.watchedEmptyText = null;
        this.watchedButton = null;
        this.watchersRecycler = null;
        this.watchersLayoutManager = null;
        this.watchersAdapter = null;
        this.watchersEmptyText = null;
        this.watchersButton = null;
        // The fields are cleared before the superclass call, so the fragment keeps no reference to
        // views of a destroyed layout.
        super.onDestroyView();
    }

    @Override
    public final void onDetach() {
        this.drawerActivity = null;
        super.onDetach();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // The adapter gets the list read from the arguments, which may be null, with mode 0; the
        // watchers adapter below uses mode 1.
        this.watchedAdapter = new ItemAdapter(this.watchedItems, this, 0);
        this.watchedLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        this.watchedRecycler = (RecyclerView) view.findViewById(2131296575);
        this.watchedRecycler.setLayoutManager(this.watchedLayoutManager);
        this.watchedRecycler.setAdapter(this.watchedAdapter);
        this.watchedEmptyText = (TextView) view.findViewById(2131296576);
        this.watchedButton = (Button) view.findViewById(2131296577);
        this.watchedButton.setOnClickListener(new SwitchFragmentListener(this, 0));
        // This must come after the three views above are bound, because it sets their visibility
        // and would fail on null fields.
        updateWatchedVisibility();
        this.watchersAdapter = new ItemAdapter(this.watchersItems, this, 1);
        this.watchersLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        this.watchersRecycler = (RecyclerView) view.findViewById(2131296578);
        this.watchersRecycler.setLayoutManager(this.watchersLayoutManager);
        this.watchersRecycler.setAdapter(this.watchersAdapter);
        this.watchersEmptyText = (TextView) view.findViewById(2131296579);
        this.watchersButton = (Button) view.findViewById(2131296580);
        this.watchersButton.setOnClickListener(new SwitchFragmentListener(this, 1));
        updateWatchersVisibility();
    }

    /**
     * A null or empty list hides the grid and the button and shows the empty text; one or more
     * items reverse all three.
     */
    public final void updateWatchedVisibility() {
        ArrayList watchedItems = this.watchedItems;
        if (watchedItems == null || watchedItems.size() < 1) {
            this.watchedRecycler.setVisibility(View.GONE);
            this.watchedEmptyText.setVisibility(View.VISIBLE);
            this.watchedButton.setVisibility(View.GONE);
            return;
        }
        this.watchedEmptyText.setVisibility(View.GONE);
        this.watchedRecycler.setVisibility(View.VISIBLE);
        this.watchedButton.setVisibility(View.VISIBLE);
    }

    /**
     * Applies the same rule as updateWatchedVisibility to the watchers views.
     */
    public final void updateWatchersVisibility() {
        ArrayList watchersItems = this.watchersItems;
        if (watchersItems == null || watchersItems.size() < 1) {
            this.watchersRecycler.setVisibility(View.GONE);
            this.watchersEmptyText.setVisibility(View.VISIBLE);
            this.watchersButton.setVisibility(View.GONE);
            return;
        }
        this.watchersEmptyText.setVisibility(View.GONE);
        this.watchersRecycler.setVisibility(View.VISIBLE);
        this.watchersButton.setVisibility(View.VISIBLE);
    }

    /**
     * A missing key leaves the matching field null, which the visibility methods treat as an empty
     * list.
     */
    public final void readArguments(Bundle bundle) {
        this.userName = bundle.getString("userName");
        this.watchedSrc = bundle.getString("watchedSrc");
        this.watchedItems = bundle.getParcelableArrayList("watched");
        this.watchersSrc = bundle.getString("watchersSrc");
        this.watchersItems = bundle.getParcelableArrayList("watchers");
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Expects the host activity to be a DrawerActivity; any other host type makes the cast
        // throw ClassCastException.
        this.drawerActivity = (DrawerActivity) new WeakReference<>((DrawerActivity) getActivity()).get();
    }
}
