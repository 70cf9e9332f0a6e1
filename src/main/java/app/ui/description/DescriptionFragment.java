package app.ui.description;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.w_2;

import java.lang.ref.WeakReference;

import kotlinx.coroutines.internal.q_2;

import one.furaffnoc.android.activity.drawer.DrawerActivity;
import one.furaffnoc.android.common.services.AnalyticsService;

import core.AppServices;
import themes.ThemeService;

/**
 * Displays a title, an id and an HTML description, all passed as fragment arguments.
 */
public class DescriptionFragment extends w_2 {

    public TextView titleView;
    public TextView idView;
    public TextView descriptionView;
    public String viewId;
    public String title;
    public String description;

    @Override
    public final void A(Bundle savedInstanceState) {
        super.A(savedInstanceState);
        a0();
        // These keys must match the ones the caller puts in the bundle. A missing key leaves its
        // field null.
        BaseBundle arguments = T();
        viewId = arguments.getString("viewId");
        title = arguments.getString("title");
        description = arguments.getString("description");
    }

    @Override
    public final View C(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AnalyticsService analyticService = AppServices.analiticService;
        analyticService.trackScreen("view_description");
        ThemeService themeService = AppServices.themesService;

        // Theme id 0 selects one layout and any other value selects the other. A null theme id
        // throws when unboxed.
        return inflater.inflate(themeService.preferences.getThemeIndex().intValue() == 0 ? 2131493075 : 2131493074, container, false);
    }

    @Override
    public final void E() {
        // View references are dropped so the destroyed view tree is not retained.
        titleView = null;
        idView = null;
        descriptionView = null;
        W = true;
    }

    @Override
    public final void F() {
        W = true;
    }

    @Override
    public final void O(View view, Bundle savedInstanceState) {
        // Both themed layouts must contain these ids, or bindViews throws on a null view.
        titleView = view.findViewById(2131296620);
        idView = view.findViewById(2131296616);
        descriptionView = view.findViewById(2131296615);
        bindViews();
    }

    public final void bindViews() {
        // This must run after the views are looked up in O.
        titleView.setText(title);
        idView.setText(viewId);
        descriptionView.setText(Html.fromHtml(description));
        q_2.A(descriptionView);
    }

    @Override
    public final void z(Context context) {
        super.z(context);
        // The cast throws unless m() returns a DrawerActivity or null.
        DrawerActivity activity = (DrawerActivity)(new WeakReference<>((DrawerActivity)this.m())).get();
    }

}
