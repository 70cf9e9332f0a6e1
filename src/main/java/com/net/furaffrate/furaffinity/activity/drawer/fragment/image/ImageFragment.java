/*
 * Shows one image full-screen in a zoomable view, on a light or dark layout chosen by the theme
 * id. J reads the image URL from the arguments, onViewCreated binds the view and limits zoom to 1x
 * to 10x, and U then loads the URL into that view through the request chain started from the
 * activity. U therefore relies on activity and imageView both being set before it runs. W locks
 * the drawer closed and X unlocks it again, each only when the activity and its drawer are
 * present.
 */
package com.net.furaffrate.furaffinity.activity.drawer.fragment.image;

import aj.NullGuard;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import ch.ThemeService;

import com.net.furaffrate.furaffinity.R;
import com.net.furaffrate.furaffinity.activity.drawer.DrawerActivity;

import g7.AppServices;

import ig.ImageRequests;

import java.lang.ref.WeakReference;

import p2.ZoomSettings;

import pk.AnalyticsHelper;

import u2.ZoomImageView;

import ug.AnalyticsService;
import ug.CrashReporter;

public class ImageFragment
extends Fragment {
    /**
     * Cast from u() in onAttach and cleared in O; W and X null-check it before touching the
     * drawer.
     */
    public DrawerActivity activity;
    public ThemeService themeService;
    public String imageSrc;
    /**
     * Set in onViewCreated and cleared in N, so the load in U only has a target between those two.
     */
    public ZoomImageView imageView;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a DrawerActivity, or the cast throws ClassCastException.
        this.activity = (DrawerActivity) new WeakReference<>((DrawerActivity) this.u()).get();
        ThemeService themeService = AppServices.themesService;
        // When the shared service is missing, NullGuard reports it by name and the throw ends the
        // branch, so a null is never stored.
        if (themeService == null) {
            NullGuard.throwUninitialized("themesService");
            throw null;
        }
        this.themeService = themeService;
    }

    @Override
    public final void J(Bundle bundle) {
        super.J(bundle);
        Bundle bundle2 = this.u;
        // There is no default: if the key is absent, imageSrc stays null and that null is what U
        // passes to load.
        this.imageSrc = bundle2.getString("view_image_src");
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        AnalyticsService analyticsService = AppServices.analiticService;
        if (analyticsService == null) {
            NullGuard.throwUninitialized("analiticService");
            throw null;
        }
        // The screen event is logged on every view creation, before any layout work.
        AnalyticsHelper.logEvent(analyticsService, "image");
        // Only the service's presence is checked; the log call itself is static.
        if (AppServices.crashlyticsService == null) {
            NullGuard.throwUninitialized("crashlyticsService");
            throw null;
        }
        CrashReporter.log("Image: view created");
        Integer theme = this.themeService.preferences.getThemeId();
        // Dark is the default, so a null theme id also keeps the dark layout, while 0 switches to
        // light.
        int layout = R.layout.fragment_view_image_theme_dark;
        // Theme 0 selects the light layout, anything else stays dark
        if (theme == null || theme.intValue() != 0) {
            if (theme != null) {
                theme.intValue();
            }
        } else {
            layout = R.layout.fragment_view_image_theme_light;
        }
        // Passing false leaves attaching the view to the fragment machinery.
        return layoutInflater.inflate(layout, viewGroup, false);
    }

    @Override
    public final void M() {
        this.T = true;
    }

    @Override
    public final void N() {
        this.imageView = null;
        this.T = true;
    }

    @Override
    public final void O() {
        this.activity = null;
        this.T = true;
    }

    @Override
    public final void U() {
        this.T = true;
        DrawerActivity activity = this.activity;
        ((ImageRequests) com.bumptech.glide.c.c(activity).c(activity)).load(this.imageSrc).into(this.imageView);
    }

    @Override
    public final void W() {
        this.T = true;
        DrawerActivity activity = this.activity;
        if (activity != null) {
            DrawerLayout drawerLayout = activity.drawerLayout;
            if (drawerLayout != null) {
                // Mode 1 keeps the drawer closed and ignores swipes while this image is shown.
                drawerLayout.setDrawerLockMode(1);
            }
        }
    }

    @Override
    public final void X() {
        DrawerActivity activity = this.activity;
        if (activity != null) {
            DrawerLayout drawerLayout = activity.drawerLayout;
            if (drawerLayout != null) {
                // Mode 0 gives the drawer back its normal swipe behaviour.
                drawerLayout.setDrawerLockMode(0);
            }
        }
        this.T = true;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        ZoomImageView imageView = (ZoomImageView) view.findViewById(R.id.act_view_image_full);
        this.imageView = imageView;
        ZoomSettings settings = imageView.getController().settings;
        // A minimum of 1.0 stops the image shrinking below its fitted size; 10.0 caps
        // magnification at ten times.
        settings.minZoom = 1.0f;
        settings.maxZoom = 10.0f;
    }
}
