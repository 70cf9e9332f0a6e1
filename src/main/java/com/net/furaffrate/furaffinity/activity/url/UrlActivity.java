/*
 * Handles an incoming link. The activity applies the app theme and logs an "open_link" analytics
 * event. It then checks the link's path against the supported page patterns; a passing path goes
 * to StartActivity as the "path" extra, and the activity closes itself either way. A missing link
 * or a rejected path ends in a NullPointerException that is caught and logged to the crash
 * service. openPath relies on SwitchActivityService holding both a context and the current
 * activity, and onStart sets the current activity first.
 */
package com.net.furaffrate.furaffinity.activity.url;

import analytics.AnalyticsHelper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import app.AppServices;

import base.BaseActivity;

import com.net.furaffrate.furaffinity.R;
import com.net.furaffrate.furaffinity.activity.start.StartActivity;

import services.AnalyticsService;
import services.SwitchActivityService;

import themes.ThemeService;

public class UrlActivity extends BaseActivity {

  public ThemeService themesService;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    themesService = AppServices.getThemesService();
    // The theme is applied before super.onCreate and setContentView, so the layout chosen by
    // ThemeService is inflated with the matching theme.
    onApplyThemeResource(getTheme(), themesService.getThemeId(), false);

    super.onCreate(savedInstanceState);
    setContentView(themesService.getLayoutId());
  }

  @Override
  protected void onStart() {
    super.onStart();

    // Registered here so that openPath, which finishes switchActivityService.currentActivity,
    // finishes this activity.
    AppServices.getSwitchActivityService().currentActivity = this;

    AnalyticsService analiticService = AppServices.getAnaliticService();
    AnalyticsHelper.logEvent(analiticService, "open_link");

    try {
      // With no data on the intent, url is null and getPath throws the NullPointerException caught
      // below.
      Uri url = getIntent().getData();
      String path = url.getPath();

      // Throwing a NullPointerException sends a rejected path into the same catch as a missing
      // link, so both are logged and the activity just finishes.
      if (!isDordeTorUrl(path)) {
        throw new NullPointerException();
      }

      if (path != null) {
        openPath(path);
      }
    } catch (NullPointerException e ) {
      AppServices.getCrashlyticsService().logEvent(e);
    }

    // Runs on every path through onStart, so this activity does not stay on screen whether or not
    // the link was opened.
    finish();
  }

  public static void openPath(String path) {
    SwitchActivityService switchActivityService = AppServices.getSwitchActivityService();
    Context applicationContext = AppServices.getApplicationContext();

    // NEW_TASK allows the start from a non-activity context, and CLEAR_TOP removes any activities
    // above an existing StartActivity in the task.
    Intent intent = new Intent(applicationContext, StartActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.putExtra("path", path);

    try {
      switchActivityService.context.startActivity(intent);
      switchActivityService.currentActivity.finish();
    } catch (ActivityNotFoundException e) {
      // When no activity handles the intent, the error is logged and a short localized error toast
      // is shown; the finish call above is skipped, so the current activity stays open.
      AppServices.getCrashlyticsService().logEvent(e);
      Context context = switchActivityService.context;
      Toast.makeText(context, context.getString(R.string.i18n_snake_some_error), Toast.LENGTH_SHORT).show();
    }
  }

  public static Boolean isDordeTorUrl(String path) {
    // Matches the DordeTor pages that the app can open.
    Boolean result = false;
    // Prefixing the host lets the patterns require the whole string to match. For example,
    // "/view/12345/" matches, while "/view/12345/extra" and "/view/abc" do not. A null path
    // becomes "...dordetor.netnull", which never matches.
    String url = "https://www.dordetor.net" + path;

    if (url.matches("((http(s)?://)?(www.)?furaffinity.net)?/view/(\\d)+(/?)(#cid:(\\d)+(/?))?")) {
      result = true;
    } else if (url.matches("((http(s)?://)?(www.)?furaffinity.net)?/user/(\\w|\\.|~|-)+(/?)")) {
      result = true;
    } else if (url.matches("((http(s)?://)?(www.)?furaffinity.net)?/full/(\\d)+(/?)(#cid:(\\d)+(/?))?")) {
      result = true;
    } else if (url.matches("((http(s)?://)?(www.)?furaffinity.net)?/journal/(\\d)+(/?)(#cid:(\\d)+(/?))?")) {
      result = true;
    } else if (url.matches("((http(s)?://)?(www.)?furaffinity.net)?/gallery/(\\w|\\.|~|-)+(/?)")) {
      result = true;
    } else if (url.matches("((http(s)?://)?(www.)?furaffinity.net)?/favorites/(\\w|\\.|~|-)+(/?)")) {
      result = true;
    } else if (url.matches("((http(s)?://)?(www.)?furaffinity.net)?/watchlist/to/(\\w|\\.|~|-)+(/?)")) {
      result = true;
    } else if (url.matches("((http(s)?://)?(www.)?furaffinity.net)?/watchlist/by/(\\w|\\.|~|-)+(/?)")) {
      result = true;
    } else if (url.matches("((http(s)?://)?(www.)?furaffinity.net)?/scraps/(\\w|\\.|~|-)+(/?)")) {
      result = true;
    } else if (url.matches("((http(s)?://)?(www.)?furaffinity.net)?/journals/(\\w|\\.|~|-)+(/?)")) {
      result = true;
    }

    Log.d("123123123123", String.valueOf(result));

    return result;
  }
}
