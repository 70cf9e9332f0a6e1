/*
 * Shows a list of entries passed in the fragment arguments in a RecyclerView backed by
 * JournalAdapter, using a light or dark layout chosen from the theme setting and showing an
 * empty-state label when the list is missing or empty. The lifecycle fixes the order of work.
 * onAttach stores the host DrawerActivity and the theme service, and onCreate reads the list.
 * onCreateView inflates the layout using the theme service. onViewCreated builds the adapter,
 * wires the RecyclerView with the activity's context and sets the first visibility. onDestroyView
 * and onDetach clear the view and activity references again.
 */
package app.favorites3;

import app.adapter2.JournalAdapter;

import core.AppServices;

import themes.ThemeService;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import one.furaffnoc.android.R;
import one.furaffnoc.android.activity.drawer.DrawerActivity;

public class FavoritesFragment2 extends Fragment {

    public ArrayList items;
    public JournalAdapter adapter;

    public DrawerActivity drawerActivity;

    public ThemeService themeService;

    public RecyclerView recyclerView;

    public TextView emptyView;


    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // requireArguments throws IllegalStateException if the fragment was created without an
        // arguments Bundle. If the "adapter" key is absent, items stays null, and updateEmptyState
        // treats that as an empty list.
        this.items = this.requireArguments().getParcelableArrayList("adapter");

    }

    /**
     * themeService must already be set by onAttach. Theme index 0 selects the light layout, and
     * any other index selects the dark one.
     */
    @NonNull
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        AppServices.analiticService
                .trackScreen("press_favorities_notifications");

        // set the layout view
        return inflater.inflate(
                this
                        .themeService
                        .preferences
                        .getThemeIndex() == 0? R.layout.content_journal_light :
                        R.layout.content_journal_dark,
                container,
                false
        );

    }

    @Override
    public final void onDestroyView() {

        // Once these are null, updateEmptyState must not be called until onViewCreated assigns
        // them again. It would throw NullPointerException.
        this.recyclerView = null;
        this.emptyView = null;

        // mark the lifecycle callback as handled
        super.onDestroyView();

    }

    @Override
    public final void onDetach() {

        this.drawerActivity = null;

        // mark the lifecycle callback as handled
        super.onDetach();


    }

    @Override
    public final void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // The adapter gets the list itself and this fragment, so it reflects the same items that
        // updateEmptyState checks.
        this.adapter =
                new JournalAdapter(
                        items,
                        this
                );

        this.recyclerView =
                view.findViewById(
                        R.id.recyclerView
                );

        // drawerActivity comes from onAttach, which always runs before onViewCreated in the
        // fragment lifecycle.
        this.recyclerView
                .setLayoutManager(new LinearLayoutManager(this.drawerActivity.getApplicationContext()));

        this.recyclerView.setAdapter(this.adapter);
        // This tells RecyclerView that adapter content changes do not change its own size, so it
        // can skip a full relayout on item updates.
        this.recyclerView.setHasFixedSize(true);

        this.emptyView =
                view.findViewById(
                        R.id.empty_view
                );

        // This is evaluated once here. Callers that later change items must call updateEmptyState
        // again to refresh the visibility.
        this.updateEmptyState();
    }

    /**
     * Requires both views to exist, so it may only be called between onViewCreated and
     * onDestroyView. A non-null list with at least one element shows the list and hides the label.
     * A null or empty list does the reverse.
     */
    public final void updateEmptyState() {

        if (

                !(this.items == null) &&

                (this.items.size() >= 1)

        ) {

            this.emptyView.setVisibility(View.GONE);

            this.recyclerView.setVisibility(View.VISIBLE);

        } else {

            // hide the recylerview
            this.recyclerView.setVisibility(View.GONE);

            // show the error mesage
            this.emptyView.setVisibility(View.VISIBLE);

        }

    }

    @Override
    public final void onAttach(@NonNull Context context) {

        super.onAttach(context);

        // The cast fails with ClassCastException if the host activity is not a DrawerActivity.
        this.drawerActivity =
                new WeakReference<>((DrawerActivity) this.getActivity()).get();


        // This is cached here because onCreateView reads its preferences before any view exists.
        this.themeService = AppServices.themesService;

    }

}
