/*
 * Shows the keyword strings passed in the fragment's arguments in a three-column staggered grid,
 * or an empty view when there are none. onCreate reads the "keywords" list, onCreateView calls
 * trackScreen and inflates the light layout for theme index 0 or the default one otherwise, and
 * onViewCreated wires the adapter and grid and then sets visibility. View references are dropped
 * in onDestroyView and the activity reference in onDetach.
 */
package ui.keywords;

import app.adapter.MultiTypeAdapter;

import core.AppServices;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import one.furaffnoc.android.R;
import one.furaffnoc.android.activity.drawer.DrawerActivity;

public class KeywordsFragment extends Fragment {

    public DrawerActivity mContext;
    public RecyclerView recyclerView;

    public ArrayList keywords;

    public StaggeredGridLayoutManager layoutManager;

    public MultiTypeAdapter adapter;
    public RelativeLayout emptyView;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        // requireArguments throws IllegalStateException without an arguments bundle; a missing
        // "keywords" key leaves the list null, which updateVisibility treats as empty.
        Bundle bundle = requireArguments();
        keywords = bundle.getStringArrayList("keywords");

    }
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        AppServices.analiticService.trackScreen("view_keywords");
        View view;

        if (AppServices.themesService.preferences.getThemeIndex().intValue() == 0) {
            view = inflater.inflate(R.layout.fragment_keywords_light, container, false);
        } else {
            view = inflater.inflate(R.layout.fragment_keywords, container, false);
        }

        return view;
    }

    @Override
    public final void onDestroyView() {
        // Once these are cleared, calling updateVisibility throws NullPointerException until the
        // view is created again.
        recyclerView = null;
        layoutManager = null;
        adapter = null;
        emptyView = null;

        super.onDestroyView();
    }

    @Override
    public final void onDetach() {
        mContext = null;
        super.onDetach();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        adapter = new MultiTypeAdapter(this, keywords);
        layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);

        recyclerView =  view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        emptyView =  view.findViewById(R.id.empty_view);

        // Must follow both findViewById calls, since updateVisibility uses the views without null
        // checks.
        updateVisibility();
    }

    public final void updateVisibility() {
        // A null or empty list shows only the empty view; one or more keywords show only the grid.
        if (keywords == null || keywords.size() < 1) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws unless getActivity() returns a DrawerActivity.
        mContext = new WeakReference<DrawerActivity>(((DrawerActivity) getActivity())).get();
    }
}
