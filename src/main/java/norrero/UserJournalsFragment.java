/*
 * Shows a preview of the first journal in a list passed through the fragment's arguments, or an
 * empty message when the list is null or empty. onCreate reads username, journalsLink and the
 * list, and onCreateView records a screen view and inflates a layout chosen by theme index.
 * onViewCreated looks up the views, gives the title and the button each a
 * UserJournalsClickListener holding this fragment, and then calls bindFirstJournal. View fields
 * are cleared in onDestroyView and the activity in onDetach, so they are only set between those
 * callbacks.
 */
package norrero;

import app.model.entries.ParcelableStringIntRecord;

import core.AppServices;

import listener.UserJournalsClickListener;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import kotlinx.coroutines.internal.q_2;

import one.furaffnoc.android.activity.drawer.DrawerActivity;
import one.furaffnoc.android.common.services.AnalyticsService;

import themes.ThemeService;

import checks.Preconditions;

public class UserJournalsFragment extends Fragment {
    public DrawerActivity activity;
    public Button viewButton;
    public TextView emptyView;
    public RelativeLayout contentLayout;
    public TextView titleView;
    public TextView subtitleView;
    public TextView countView;
    public TextView descriptionView;
    public String username;
    public String journalsLink;
    public ArrayList journals;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = requireArguments();
        // username and journalsLink are only stored here; the click listeners, which receive this
        // fragment, are where they can be read.
        username = bundle.getString("username");
        journalsLink = bundle.getString("journals_link");
        // The list may be null when the "journals" key is missing; bindFirstJournal handles that
        // case as empty.
        journals = bundle.getParcelableArrayList("journals");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AnalyticsService analyticsService = AppServices.analiticService;
        if (analyticsService == null) {
            Preconditions.throwUninitialized("analiticService");
            // If throwUninitialized returns, throw null raises a NullPointerException, so
            // execution never continues with a null service.
            throw null;
        }
        analyticsService.trackScreen("user_journals");
        ThemeService themesService = AppServices.themesService;
        if (themesService == null) {
            Preconditions.throwUninitialized("themesService");
            throw null;
        }
        // Theme index 0 selects one layout and any other index the other; both must contain every
        // view id looked up in onViewCreated.
        int layout = themesService.preferences.getThemeIndex() == 0 ?
                2131493045 : 2131493044;

        View view = inflater.inflate(layout, container, false);

        return view;
    }

    @Override
    public final void onDestroyView() {
        // These are set to null so the fragment keeps no views after its view hierarchy is gone;
        // bindFirstJournal must not be called until onViewCreated runs again.
        viewButton = null;
        emptyView = null;
        contentLayout = null;
        titleView = null;
        subtitleView = null;
        countView = null;
        descriptionView = null;

        super.onDestroyView();
    }

    @Override
    public final void onDetach() {
        activity = null;
        super.onDetach();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        viewButton = view.findViewById(2131296556);
        // The same listener class serves both views, told apart by the second argument: 1 for this
        // button and 0 for the title.
        viewButton.setOnClickListener(new UserJournalsClickListener(UserJournalsFragment.this, 1));
        emptyView = view.findViewById(2131296555);
        contentLayout = view.findViewById(2131296554);
        titleView = view.findViewById(2131296558);
        titleView.setOnClickListener(new UserJournalsClickListener(UserJournalsFragment.this, 0));
        subtitleView = view.findViewById(2131296559);
        countView = view.findViewById(2131296551);
        descriptionView = view.findViewById(2131296553);
        // Runs last because it touches every view field assigned above.
        bindFirstJournal();
    }

    // Shows the first journal, or the empty message when there is none.
    public final void bindFirstJournal() {
        // A null list or one of size 0 hides both the button and the content block and shows the
        // empty message.
        if(journals == null || journals.size() < 1) {
            viewButton.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        }
        else {
            emptyView.setVisibility(View.GONE);
            viewButton.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.VISIBLE);
            // Only element 0 is shown; every element read here is cast to
            // ParcelableStringIntRecord, so another element type throws ClassCastException.
            titleView.setText(((ParcelableStringIntRecord) journals.get(0)).fieldOne);
            subtitleView.setText(((ParcelableStringIntRecord) journals.get(0)).fieldFour);
            // The int count is turned into text by concatenating it with an empty string, so 3
            // becomes "3".
            countView.setText(((ParcelableStringIntRecord) journals.get(0)).countValue + "");
            // The description is stored as HTML and rendered into styled text before display.
            descriptionView.setText(Html.fromHtml(((ParcelableStringIntRecord) journals.get(0)).fieldThree));
            q_2.A(descriptionView);
        }
    }

    @Override
    public final void onAttach(Context c) {
        super.onAttach(c);
        // The weak reference is dereferenced straight away, so the field holds a strong reference
        // until onDetach sets it to null.
        activity = new WeakReference<>((DrawerActivity) getActivity()).get();
    }
}
