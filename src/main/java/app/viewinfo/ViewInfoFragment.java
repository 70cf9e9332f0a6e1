/*
 * Shows eight text details of one item, such as views, favorites, rating and species, taken from
 * the fragment's arguments. The Fragment lifecycle sets the order: onAttach stores the
 * DrawerActivity, and onCreate copies the argument strings into fields. onCreateView logs the
 * screen and inflates a theme-dependent layout, then onViewCreated finds the TextViews and fills
 * them. The rating line is also colored by its value. View references are cleared in
 * onDestroyView, and the activity reference in onDetach.
 */
package app.viewinfo;

import app.prefs.AppPreferences;

import core.AppServices;

import themes.ThemeService;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

import androidx.core.content.ContextCompat;

import one.furaffnoc.android.activity.drawer.DrawerActivity;
import one.furaffnoc.android.common.services.AnalyticsService;

import checks.Preconditions;

public class ViewInfoFragment extends Fragment
{
    public String viewText;
    public String favoritesText;
    public String commentsText;
    public String ratingText;
    public String postedText;
    public String categoryText;
    public String speciesText;
    public String genderText;
    public TextView viewsView;
    public TextView favoritesView;
    public TextView commentsView;
    public TextView ratingView;
    public TextView postedView;
    public TextView categoryView;
    public TextView speciesView;
    public TextView genderView;
    public DrawerActivity drawerActivity;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setHasOptionsMenu(true);
        // requireArguments throws IllegalStateException when no Bundle was supplied, so the
        // fragment must be created with arguments.
        this.loadArguments(this.requireArguments());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both the analytics and theme services must be set. Analytics is checked first, and each
        // missing service fails through Preconditions.
        AnalyticsService analyticsService = AppServices.analiticService;
        if (analyticsService != null) {
            analyticsService.trackScreen("view_info");
            ThemeService themeService = AppServices.themesService;
            if (themeService != null) {
                int intValue;
                if (themeService.preferences.getThemeIndex().intValue() == 0) {
                    intValue = 2131493077;
                } else {
                    intValue = 2131493076;
                }
                return inflater.inflate(intValue, container, false);
            }
            Preconditions.throwUninitialized("themesService");
            throw null;
        }
        Preconditions.throwUninitialized("analiticService");
        throw null;
    }

    @Override
    public final void onDestroyView() {
        // Clearing these references lets the destroyed view hierarchy be collected while the
        // fragment instance lives on; a later onViewCreated assigns them again.
        this.viewsView = null;
        this.favoritesView = null;
        this.commentsView = null;
        this.ratingView = null;
        this.postedView = null;
        this.categoryView = null;
        this.speciesView = null;
        this.genderView = null;
        super.onDestroyView();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        this.drawerActivity = null;
    }

    @Override
    public final void onViewCreated(View inflate, Bundle bundle) {
        this.viewsView = inflate.findViewById(2131296646);
        this.favoritesView = inflate.findViewById(2131296641);
        this.commentsView = inflate.findViewById(2131296640);
        this.ratingView = inflate.findViewById(2131296644);
        this.postedView = inflate.findViewById(2131296643);
        this.categoryView = inflate.findViewById(2131296639);
        this.speciesView = inflate.findViewById(2131296645);
        this.genderView = inflate.findViewById(2131296642);
        // Fills the views at once, relying on onCreate having loaded the argument strings and
        // onAttach having set drawerActivity for the color lookups.
        this.populateViews();
    }

    public final void loadArguments(Bundle args) {
        // Bundle.getString returns null for a missing key, so an absent argument leaves its field
        // null.
        this.viewText = args.getString("view");
        this.favoritesText = args.getString("favorites");
        this.commentsText = args.getString("comments");
        this.ratingText = args.getString("rating");
        this.postedText = args.getString("posted");
        this.categoryText = args.getString("category");
        this.speciesText = args.getString("species");
        this.genderText = args.getString("gender");
    }

    public final void populateViews() {
        this.viewsView.setText(this.viewText);
        this.favoritesView.setText(this.favoritesText);
        this.commentsView.setText(this.commentsText);
        this.ratingView.setText(this.ratingText);
        this.postedView.setText(this.postedText);
        this.categoryView.setText(this.categoryText);
        this.speciesView.setText(this.speciesText);
        this.genderView.setText(this.genderText);
        // The rating text is colored by its content rating
        final TextView ratingView = this.ratingView;
        final DrawerActivity drawerActivity = this.drawerActivity;
        // ratingText must not be null here, since toLowerCase is called on it. Because of the
        // lowercasing, the match ignores case: General, MATURE and adult all match.
        final String lowerCase = this.ratingText.toLowerCase();
        final ThemeService themeService = AppServices.themesService;
        if (themeService != null) {
            final AppPreferences preferences = themeService.preferences;
            final int intValue = preferences.getThemeIndex().intValue();
            int n2;
            if (intValue == 0) {
                n2 = 2131099715;
            }
            else {
                n2 = 2131099713;
            }
            // The theme color is the default for any rating not listed. "general" resolves to the
            // same color, because its check maps theme index 0 and the other indices to the same
            // two resources.
            int color = ContextCompat.getColor(drawerActivity, n2);
            if (lowerCase.equals("general")) {
                int n3;
                if (preferences.getThemeIndex().intValue() != 0) {
                    n3 = 2131099713;
                }
                else {
                    n3 = 2131099715;
                }
                color = ContextCompat.getColor(drawerActivity, n3);
            }
            int color2 = color;
            // "mature" and "adult" get fixed colors whatever the theme; for example, "Adult"
            // lowercases to "adult" and takes the last color, overriding the others.
            if (lowerCase.equals("mature")) {
                color2 = ContextCompat.getColor(drawerActivity, 2131100386);
            }
            ratingView.setTextColor(lowerCase.equals("adult") ? ContextCompat.getColor(drawerActivity, 2131099676) : color2);
        }
        else {
            Preconditions.throwUninitialized("themesService");
            throw null;
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The value from getActivity() must be a DrawerActivity, or this cast throws
        // ClassCastException.
        WeakReference<DrawerActivity> weakReference = new WeakReference<>((DrawerActivity) getActivity());
        // Kept for the color lookups in populateViews, and cleared again in onDetach.
        this.drawerActivity = weakReference.get();
    }
}
