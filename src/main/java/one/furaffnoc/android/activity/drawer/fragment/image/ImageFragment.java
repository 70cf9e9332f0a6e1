/*
 * Shows one zoomable image whose source comes from the "view_image_src" argument. onAttach stores
 * the host activity and theme service, and onCreate reads the source. onCreateView picks one of
 * two layouts by theme, and onViewCreated finds the gesture image view and sets its zoom range.
 * Each onResume starts a Glide load of the value q_2.t returns for that source into the view, and
 * onDestroyView clears it. While the fragment is started, the drawer is locked closed, and onStop
 * unlocks it.
 */
package one.furaffnoc.android.activity.drawer.fragment.image;

import com.alexvasilkov.gestures.Settings;

import themes.ThemeService;

import core.AppServices;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.lang.ref.WeakReference;

import okhttp3.q_2;

import one.furaffnoc.android.activity.drawer.DrawerActivity;
import one.furaffnoc.android.common.services.AnalyticsService;
import one.furaffnoc.android.common.services.Logger;

import checks.Preconditions;

import glide.options.GlideRequestManager;


import app.ui.gesture.GestureImageViewBase;

import analytics.AnalyticsLogger;

public class ImageFragment extends Fragment {
    public DrawerActivity drawerActivity;
    public ThemeService themesService;
    public GestureImageViewBase imageView;
    public String imageSource;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = this.getArguments();
        // getString yields null when the arguments lack the key, and imageSource then stays null.
        this.imageSource = args.getString("view_image_src");
    }

    @androidx.annotation.Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        AnalyticsService analyticsService = AppServices.analiticService;
        if (analyticsService == null) {
            Preconditions.throwUninitialized("analiticService");
            throw null;
        }
        AnalyticsLogger.logView(analyticsService, "image");
        if (AppServices.crashlyticsService == null) {
            Preconditions.throwUninitialized("crashlyticsService");
            throw null;
        }
        Logger.logMessage("Image: view created");

        // Theme index 0 selects one layout, and any other index selects the other. Both layouts
        // must contain the view that onViewCreated looks up.
        return inflater.inflate(
                themesService.preferences.getThemeIndex().intValue() == 0 ? 2131493065 : 2131493064,
                container,
                false
        );
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onDestroyView() {
        if (this.imageView != null) {
            // Clearing cancels a load still in flight and releases what Glide holds for this view,
            // so a late result is not delivered into a destroyed view.
            Glide.with(this).clear(this.imageView);
        }
        // The field is reset so that the next onResume after a new onViewCreated targets the new
        // view and not the old one.
        this.imageView = null;

        super.onDestroyView();
    }

    @Override
    public final void onDetach() {
        this.drawerActivity = null;

        super.onDetach();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Loading needs drawerActivity to be attached and imageView to be set. imageView is set in
        // onViewCreated and cleared in onDestroyView.
        DrawerActivity drawerActivity = this.drawerActivity;
        com.bumptech.glide.util.Preconditions.checkNotNull(drawerActivity,
                "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
        // Glide.with gets the activity, so the request follows the activity's lifecycle rather
        // than this fragment's.
        RequestBuilder request = ((GlideRequestManager) Glide.with(drawerActivity))
                .load(q_2.t(
                        this.requireContext(),
                        this.imageSource
                ));
        Preconditions.checkNotNullExpressionValue(request, "request");

        // Every resume starts a fresh load into the same view. Glide replaces the earlier request
        // for that target, so returning to the screen reloads the image.
        request.into(this.imageView);

    }

    @Override
    public final void onStart() {
        super.onStart();

        // Locks the activity's drawer closed. onStop must unlock it again, or the drawer stays
        // locked after this fragment.
        if (this.drawerActivity != null) {
            DrawerLayout layout = this.drawerActivity.drawerLayout;
            if (layout != null) {
                layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
        }
    }

    @Override
    public final void onStop() {
        if (this.drawerActivity != null) {
            DrawerLayout layout = this.drawerActivity.drawerLayout;
            if (layout != null) {
                layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }
        }

        super.onStop();
    }

    @Override
    public final void onViewCreated(@androidx.annotation.Nullable View view, @androidx.annotation.Nullable Bundle savedInstanceState) {
        // imageView is set only here. onResume relies on it being non-null, which holds because
        // the view is created before the fragment resumes.
        this.imageView = view.findViewById(2131296628);

        // The zoom range runs from 1x to 10x, so the image cannot be shrunk below its base zoom.
        Settings state = this.imageView.getController().getSettings();
        state.setMinZoom(1F);
        state.setMaxZoom(10F);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        WeakReference<DrawerActivity> weakActivity = new WeakReference<>((DrawerActivity) this.getActivity());
        this.drawerActivity = weakActivity.get();
        // The theme service is taken here because onCreateView reads it to choose the layout, and
        // onCreateView runs after attach.
        ThemeService themeService = AppServices.themesService;
        if (themeService == null) {
            Preconditions.throwUninitialized("themesService");
            throw null;
        }
        this.themesService = themeService;
    }

}
