/*
 * Fragment that shows a title, an id and an HTML description taken from its arguments. onCreate
 * copies the three strings from the arguments. onCreateView records an analytics screen view and
 * inflates one of two layouts chosen by the current theme index. onViewCreated looks up the three
 * text views and fills them, and onDestroyView drops those view references.
 */
package app.ui.description;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

import kotlinx.coroutines.internal.q_2;

import one.furaffnoc.android.activity.drawer.DrawerActivity;
import one.furaffnoc.android.common.services.AnalyticsService;

import core.AppServices;
import themes.ThemeService;

public class DescriptionFragment extends Fragment {

    public TextView titleView;
    public TextView idView;
    public TextView descriptionView;
    public String viewId;
    public String title;
    public String description;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // requireArguments throws IllegalStateException when the fragment has no arguments; a
        // missing key gives a null string.
        BaseBundle arguments = requireArguments();
        viewId = arguments.getString("viewId");
        title = arguments.getString("title");
        description = arguments.getString("description");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AnalyticsService analyticService = AppServices.analiticService;
        analyticService.trackScreen("view_description");
        ThemeService themeService = AppServices.themesService;

        // Theme index 0 selects one layout and any other index selects the other.
        return inflater.inflate(themeService.preferences.getThemeIndex().intValue() == 0 ? 2131493075 : 2131493074, container, false);
    }

    @Override
    public final void onDestroyView() {
        // Dropping the references lets the old view hierarchy be collected while the fragment
        // instance lives on.
        titleView = null;
        idView = null;
        descriptionView = null;
        super.onDestroyView();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        titleView = view.findViewById(2131296620);
        idView = view.findViewById(2131296616);
        descriptionView = view.findViewById(2131296615);
        bindViews();
    }

    public final void bindViews() {
        // This must run after the views are looked up in onViewCreated.
        titleView.setText(title);
        idView.setText(viewId);
        // The description is parsed as HTML, so its markup is rendered as styled text rather than
        // shown literally.
        descriptionView.setText(Html.fromHtml(description));
        q_2.A(descriptionView);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws unless getActivity() returns a DrawerActivity or null.
        DrawerActivity activity = (DrawerActivity)(new WeakReference<>((DrawerActivity)this.getActivity())).get();
    }

}
