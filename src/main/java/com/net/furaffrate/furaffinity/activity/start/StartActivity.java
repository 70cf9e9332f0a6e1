/*
 * Startup screen opened once login succeeds: onCreate applies the theme style and start layout
 * supplied by ThemeService and keeps a reference to the progress bar, and onStart logs an app_open
 * analytics event and runs StartupTask with this activity.
 */
package com.net.furaffrate.furaffinity.activity.start;

import android.os.Bundle;
import android.widget.ProgressBar;

import com.net.furaffrate.furaffinity.R;

import java.util.HashMap;

import app.AppServices;
import base.BaseActivity;
import kotlin.jvm.internal.Intrinsics;
import services.AnalyticsService;
import tasks.StartupTask;
import themes.ThemeService;

public class StartActivity extends BaseActivity {
    public ProgressBar progressBar;
    public ThemeService themesService;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ThemeService themes = AppServices.themesService;
        if (themes == null) {
            Intrinsics.throwUninitializedPropertyAccessException("themesService");
            throw null;
        }
        this.themesService = themes;
        // Applied before super.onCreate, as on the login screen, so the layout set next is
        // inflated with this style.
        onApplyThemeResource(getTheme(), this.themesService.getThemeStyle(), false);
        super.onCreate(savedInstanceState);
        setContentView(this.themesService.getStartLayout());
        // Public so that code holding this activity, such as StartupTask, can reach the progress
        // bar.
        this.progressBar = (ProgressBar) findViewById(R.id.start_page_progress);
    }

    @Override
    public final void onStart() {
        super.onStart();
        AnalyticsService analyticsService = AppServices.analiticService;
        if (analyticsService == null) {
            Intrinsics.throwUninitializedPropertyAccessException("analiticService");
            throw null;
        }
        analyticsService.logEvent("app_open", new HashMap<>());
        // onStart runs on every return to the foreground, so each return logs the event again and
        // starts a new StartupTask; execute is given no parameters.
        new StartupTask(this).execute(new Void[0]);
    }
}
