package one.furaffnoc.android.activity.drawer.fragment.image;

import gestures.GestureSettings;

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

/**
 * Shows the image whose source is passed as "view_image_src". Zoom limits, loading and the drawer
 * lock are set up across the callbacks below.
 */
public class ImageFragment extends Fragment {
    public DrawerActivity drawerActivity;
    public ThemeService themesService;
    public GestureImageViewBase imageView;
    public String imageSource;

    @Override
    public final void A(Bundle savedInstanceState) {
        super.A(savedInstanceState);

        Bundle args = this.x;
        // getString yields null when x lacks the key, and imageSource then stays null.
        this.imageSource = args.getString("view_image_src");
    }

    @androidx.annotation.Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        // The AppServices fields read in this class must be set beforehand. A missing one ends the
        // call in an exception.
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
        Logger.log("Image: view created");

        // Theme value 0 picks the first layout id and every other value picks the second. A null
        // theme value throws on unboxing.
        return inflater.inflate(
                themesService.preferences.getThemeIndex().intValue() == 0 ? 2131493065 : 2131493064,
                container,
                false
        );
    }

    @Override
    public final void D() {
        W = true;
    }

    @Override
    public final void E() {
        this.imageView = null;

        W = true;
    }

    @Override
    public final void F() {
        this.drawerActivity = null;

        W = true;
    }

    @Override
    public final void K() {
        W = true;

        // Loading needs drawerActivity to be attached and imageView to be set. imageView is set in
        // onViewCreated and cleared in E.
        DrawerActivity drawerActivity = this.drawerActivity;
        Preconditions.checkNotNull(drawerActivity,
                "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
        RequestBuilder request = ((GlideRequestManager) Glide.a(drawerActivity).v.c(drawerActivity))
                .load(q_2.t(
                        this.U(),
                        this.imageSource
                ));
        Preconditions.checkNotNull(request, "request");

        request.into(this.imageView);

    }

    @Override
    public final void M() {
        W = true;

        // Locks the activity's drawer closed. N must unlock it again, or the drawer stays locked
        // after this fragment.
        if (this.drawerActivity != null) {
            DrawerLayout layout = this.drawerActivity.drawerLayout;
            if (layout != null) {
                layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
        }
    }

    @Override
    public final void N() {
        // Skips quietly when the activity or its drawer layout is already gone.
        if (this.drawerActivity != null) {
            DrawerLayout layout = this.drawerActivity.drawerLayout;
            if (layout != null) {
                layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }
        }

        W = true;
    }

    @Override
    public final void onViewCreated(@androidx.annotation.Nullable View view, @androidx.annotation.Nullable Bundle savedInstanceState) {
        this.imageView = view.findViewById(2131296628);

        GestureSettings state = this.imageView.getController().settings;
        // 1F keeps the image from shrinking below its base scale. 10F caps zoom at ten times.
        state.minZoom = 1F;
        state.maxZoom = 10F;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        WeakReference<DrawerActivity> weakActivity = new WeakReference<>((DrawerActivity) this.m());
        this.drawerActivity = weakActivity.get();
        ThemeService themeService = AppServices.themesService;
        if (themeService == null) {
            Preconditions.throwUninitialized("themesService");
            throw null;
        }
        this.themesService = themeService;
    }

}
