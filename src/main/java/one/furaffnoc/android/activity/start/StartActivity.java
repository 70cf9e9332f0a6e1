/*
 * Launch screen: onCreate applies the theme from themesService, picks a light or dark start layout
 * and finds the progress bar. onStart logs an app_open event with no parameters and runs a
 * BackgroundTask bound to this activity.
 */
package one.furaffnoc.android.activity.start;

import app.task.BackgroundTask;

import app.ui.base.BaseDialogActivity;

import themes.ThemeService;

import core.AppServices;

import one.furaffnoc.android.R;
import one.furaffnoc.android.common.services.AnalyticsService;

import android.os.Bundle;
import android.widget.ProgressBar;

import java.util.HashMap;

import checks.Preconditions;

public class StartActivity extends BaseDialogActivity {
  public ThemeService themesService;
  public ProgressBar progressBar;

  @Override public final void onCreate(Bundle bundle) {
    ThemeService service = AppServices.themesService;
    if (service == null) {
      Preconditions.throwUninitialized("themesService");
      throw null;
    }
    themesService = service;
    // The theme is applied before super.onCreate so the window is created with it; index 0 selects
    // activity_start, and any other index selects the dark layout.
    onApplyThemeResource(getTheme(), themesService.getThemeResource(), false);
    super.onCreate(bundle);
    setContentView(themesService.preferences.getThemeIndex() == 0
        ? R.layout.activity_start
        : R.layout.activity_dark_start);

    progressBar = findViewById(R.id.progress_bar);
  }

  @Override public final void onStart() {
    super.onStart();
    AnalyticsService analiticService = AppServices.analiticService;
    if (analiticService == null) {
      Preconditions.throwUninitialized("analiticService");
      throw null;
    }
    analiticService.logEvent("app_open", new HashMap<>());
    new BackgroundTask(this).execute();
  }
}
