/*
 * Entry point for incoming links. onStart registers this activity in switchActivityService, logs
 * an open_link event and checks the intent's path against a fixed set of site path shapes. A
 * matching path goes to openStartActivity, which starts StartActivity with the path as the "path"
 * extra and finishes the registered activity. Any other path, or an intent with no data, is logged
 * as an exception instead. onStart then ends with finish() whether or not a link was opened.
 */
package one.furaffnoc.android.activity.url;

import themes.ThemeService;

import core.AppServices;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import analytics.AnalyticsLogger;

import one.furaffnoc.android.R;
import one.furaffnoc.android.activity.start.StartActivity;
import one.furaffnoc.android.common.services.AnalyticsService;
import one.furaffnoc.android.common.services.Logger;

import checks.Preconditions;

import switching.ActivityContext;

public class UrlActivity extends AppCompatActivity {
  public ThemeService themesService;

  /**
   * The joined URL must match one whole pattern, with the scheme and host prefix optional. Numeric
   * items (view, full, journal) take digits, an optional trailing slash and an optional
   * #cid:<digits> part. Named items (user, gallery, favorites, scraps, journals, watchlist/to,
   * watchlist/by) take word characters, dots, tildes and hyphens. For example, a URL ending in
   * /view/42/ passes and one ending in /view/abc does not.
   */
  public static Boolean isDordeTorPath(String path) {
    Boolean isDordeTorPath = false;
    String url = AnalyticsLogger.join("https://www.dordetor.net", path);

    if (url.matches("((http(s)?://)?(www.)?dordetor.net)?/view/(\\d)+(/?)(#cid:(\\d)+(/?))?")) {
      isDordeTorPath = true;

    } else if (url.matches("((http(s)?://)?(www.)?dordetor.net)?/user/(\\w|\\.|~|-)+(/?)")) {
      isDordeTorPath = true;

    } else if (url.matches("((http(s)?://)?(www.)?dordetor.net)?/full/(\\d)+(/?)(#cid:(\\d)+(/?))?")) {
      isDordeTorPath = true;

    } else if (url.matches("((http(s)?://)?(www.)?dordetor.net)?/journal/(\\d)+(/?)(#cid:(\\d)+(/?))?")) {
      isDordeTorPath = true;

    } else if (url.matches("((http(s)?://)?(www.)?dordetor.net)?/gallery/(\\w|\\.|~|-)+(/?)")) {
      isDordeTorPath = true;

    } else if (url.matches("((http(s)?://)?(www.)?dordetor.net)?/favorites/(\\w|\\.|~|-)+(/?)")) {
      isDordeTorPath = true;

    } else if (url.matches("((http(s)?://)?(www.)?dordetor.net)?/watchlist/to/(\\w|\\.|~|-)+(/?)")) {
      isDordeTorPath = true;

    } else if (url.matches("((http(s)?://)?(www.)?dordetor.net)?/watchlist/by/(\\w|\\.|~|-)+(/?)")) {
      isDordeTorPath = true;

    } else if (url.matches("((http(s)?://)?(www.)?dordetor.net)?/scraps/(\\w|\\.|~|-)+(/?)")) {
      isDordeTorPath = true;

    } else if (url.matches("((http(s)?://)?(www.)?dordetor.net)?/journals/(\\w|\\.|~|-)+(/?)")) {
      isDordeTorPath = true;
    }
    Log.d("123123123123", String.valueOf(isDordeTorPath));
    return isDordeTorPath;
  }

  public static void openStartActivity(String path) {
    ActivityContext context = AppServices.switchActivityService;
    if (context == null) {
      Preconditions.throwUninitialized("switchActivityService");
      throw null;
    }
    Context currentContext = AppServices.applicationContext;
    if (currentContext == null) {
      Preconditions.throwUninitialized("applicationContext");
      throw null;
    }

    // CLEAR_TOP drops any activities above an existing StartActivity in the task; NEW_TASK allows
    // starting it from a context that is not an activity.
    Intent intent = new Intent(currentContext, StartActivity.class);
    intent.addFlags(
        Intent.FLAG_ACTIVITY_CLEAR_TOP
        | Intent.FLAG_ACTIVITY_NEW_TASK
    );
    intent.putExtra("path", path);

    // The starting context and the activity to finish both come from switchActivityService, whose
    // activity field UrlActivity.onStart sets to itself first. If StartActivity cannot be
    // resolved, the exception is logged, a short toast is shown and nothing is finished here.
    try {
      ((Context) context.context).startActivity(intent);
      ((AppCompatActivity) context.activity).finish();
    } catch (ActivityNotFoundException e) {
      if (AppServices.crashlyticsService == null) {
        Preconditions.throwUninitialized("crashlyticsService");
        throw null;
      }
      Logger.logException(e);
      Context startContext = (Context) context.context;
      Toast.makeText(startContext, startContext.getString(R.string.start_activity_not_found),
          Toast.LENGTH_SHORT).show();
    }
  }

  @Override public final void onCreate(Bundle bundle) {
    ThemeService service = AppServices.themesService;
    if (service == null) {
      Preconditions.throwUninitialized("themesService");
      throw null;
    }
    themesService = service;
    onApplyThemeResource(getTheme(), themesService.getThemeResource(), false);
    super.onCreate(bundle);

    setContentView(themesService.preferences.getThemeIndex() == 0
        ? R.layout.activity_start
        : R.layout.activity_dark_start);
  }

  @Override public final void onStart() {
    super.onStart();
    ActivityContext switchActivityService = AppServices.switchActivityService;
    if (switchActivityService == null) {
      Preconditions.throwUninitialized("switchActivityService");
      throw null;
    }
    // This must come before openStartActivity, which finishes whatever activity is registered
    // here.
    switchActivityService.activity = this;
    AnalyticsService analiticService = AppServices.analiticService;
    if (analiticService == null) {
      Preconditions.throwUninitialized("analiticService");
      throw null;
    }
    AnalyticsLogger.trackEvent(analiticService, "open_link");
    try {
      // getData() is null when the intent carries no URI; the resulting NullPointerException lands
      // in the same catch as unsupported paths.
      String path = getIntent().getData().getPath();
      // Unsupported links are reported the same way as a missing path
      if (!isDordeTorPath(path)) throw new NullPointerException();
      if (path != null) openStartActivity(path);
    } catch (NullPointerException e) {
      if (AppServices.crashlyticsService == null) {
        Preconditions.throwUninitialized("crashlyticsService");
        throw null;
      }
      Logger.logException(e);
    }
    finish();
  }
}
