/*
 * Shows a user's profile from three strings passed as fragment arguments. onCreate copies the
 * name, its source and the profile text into fields. onCreateView records a screen view and
 * inflates one of two layouts, chosen by the theme index. onViewCreated finds three text views and
 * calls bindProfile, which fills them and renders the profile text as HTML. onDestroyView drops
 * the view references, so bindProfile only works between onViewCreated and onDestroyView.
 */
package app.profile;

import core.AppServices;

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

import themes.ThemeService;

import checks.Preconditions;

public class ProfileFragment extends Fragment {
    public TextView fullname;
    public TextView friendNameSrc;
    public TextView about;
    public String name;
    public String nameSrc;
    public String profile;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws IllegalStateException if no arguments were set, while an absent
        // key just leaves its field null.
        BaseBundle args = requireArguments();
        this.name = args.getString("name");
        this.nameSrc = args.getString("nameSrc");
        this.profile = args.getString("profile");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Analytics is checked first, so a missing analytics service throws before the theme is
        // looked at, and the screen is tracked even when the theme service then turns out to be
        // unset.
        AnalyticsService analyticsService = AppServices.analiticService;
        if (analyticsService != null) {
            analyticsService.trackScreen("user_profile");
            ThemeService themeService = AppServices.themesService;
            if (themeService != null) {
                // Theme index 0 selects the first layout and any other index the second; unboxing
                // a null index would throw NullPointerException.
                return inflater.inflate(themeService.preferences.getThemeIndex().intValue() == 0 ? 2131493047 : 2131493046, container, false);
            }
            Preconditions.throwUninitializedProperty("themesService");
            throw null;
        }
        Preconditions.throwUninitializedProperty("analiticService");
        throw null;
    }

    @Override
    public final void onDestroyView() {
        // Clearing the views lets them be collected while the fragment itself lives on, for
        // example on the back stack.
        this.fullname = null;
        this.friendNameSrc = null;
        this.about = null;
        super.onDestroyView();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        this.fullname = (TextView) view.findViewById(2131296562);
        this.friendNameSrc = (TextView) view.findViewById(2131296563);
        this.about = (TextView) view.findViewById(2131296561);
        bindProfile();
    }

    /**
     * Needs the text views from onViewCreated and the strings from onCreate.
     */
    public final void bindProfile() {
        this.fullname.setText(this.name);
        this.friendNameSrc.setText(this.nameSrc);
        this.about.setText(Html.fromHtml(this.profile));
        q_2.A(this.about);
    }

    @Override
    public final void onAttach(Context ctx) {
        super.onAttach(ctx);
        // Requires the host activity to be a DrawerActivity, or attaching throws
        // ClassCastException.
        WeakReference activityRef = new WeakReference<>((DrawerActivity) getActivity());
        DrawerActivity activity = (DrawerActivity) activityRef.get();
    }
}
