/*
 * Sends analytics events to Firebase and, when the session preferences hold both a start page and
 * a sort order, also forwards each event through an analytic task run behind ApiAuthService's auth
 * check. trackScreen hands the screen name to AnalyticsLogger, while logEvent does both steps in
 * order, Firebase first. Every forwarded event carries the instance's uniqueId, inherited from
 * SessionIdBase. firebaseAnalytics and the AppServices fields used here must be set before
 * logEvent is called.
 */
package one.furaffnoc.android.common.services;

import core.AppServices;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import analytics.AnalyticsLogger;
import app.prefs.AppPreferences;
import app.tasks2.TaskLauncher;

import one.furaffnoc.android.common.services.auths.ApiAuthService;
import one.furaffnoc.android.utils.api.task.analytic.AnalyticCallback;
import one.furaffnoc.android.utils.api.task.analytic.AnalyticTaskManager;
import one.furaffnoc.android.utils.api.task.analytic.AnalyticTaskParam;

import checks.Preconditions;

public final class AnalyticsService extends SessionIdBase {
	public static final int DEFAULT_FLAG = 0;

	public FirebaseAnalytics firebaseAnalytics;

	/**
	 * Delegates to AnalyticsLogger.
	 */
	public final void trackScreen(String name) {
		AnalyticsLogger.track(this, name);
	}

	/**
	 * Logs an event to Firebase and, when both stored credentials are present,
	 * builds task parameters to send it through the analytic task.
	 */
	public final void logEvent(String event, HashMap<String, String> param) {
		Bundle bundle = new Bundle();
		// param must not be null; every entry becomes a string extra in the Bundle, so the map
		// {"screen": "home"} yields one extra named screen.
		for (Map.Entry<String, String> entry : param.entrySet()) { //adds all param to bundle
			bundle.putString(entry.getKey(), entry.getValue());
		}
		FirebaseAnalytics firebaseAnalytics = AnalyticsService.this.firebaseAnalytics;
		// Firebase gets the event before the credential check below, so it is logged even when
		// forwarding is skipped.
		firebaseAnalytics.logEvent(event, bundle);
		SharedPreferencesServices sharedPreferencesServices = AppServices.sharedPreferencesServices;
		AppPreferences appPreferences;
		if (sharedPreferencesServices == null) {
			Preconditions.throwUninitializedPropertyAccessException("sharedPreferencesServices");
			// throw null ends this branch for the compiler, so appPreferences is assigned on every
			// path that continues.
			throw null;
		} else {
			appPreferences = sharedPreferencesServices.sessionStore;
		}
		String startPageCheck = appPreferences.getStartPage();
		boolean checkStartPage = (startPageCheck == null || startPageCheck.length() == 0);
		String primaryUserCheck = appPreferences.getSortOrder();
		boolean checkPrimaryUser = (primaryUserCheck == null || primaryUserCheck.length() == 0);
		// A null or empty value for either key ends here; for example, an empty start page with
		// any sort order forwards nothing.
		if (checkStartPage || checkPrimaryUser) {
			return;
		}
		//sends event to task
		TaskLauncher apiService = AppServices.apiService;
		if (apiService == null) {
			Preconditions.throwUninitializedPropertyAccessException("apiService");
			throw null;
		} else {
			String uniqueId = AnalyticsService.this.uniqueId;
			Preconditions.checkNotNullParameter(uniqueId, "userSession");
			String paramsJson = null;
			// An empty map leaves paramsJson null rather than "{}", while {"a":"b"} becomes the
			// JSON text {"a":"b"}.
			if (param.size() > 0) {
				paramsJson = new Gson().toJson(param);
				Preconditions.checkNotNullExpressionValue(paramsJson, "toJson(...)");
			}
			AnalyticTaskParam analyticTaskParam = new AnalyticTaskParam(event, uniqueId, paramsJson);
			AnalyticTaskManager instance = new AnalyticTaskManager();
			AnalyticCallback callback = new AnalyticCallback(apiService);
			// This event's own manager carries them; they must be set before ensureSession starts.
			instance.param = analyticTaskParam;
			instance.callback = callback;
			// execute repeats the start page and sort order check before it launches the auth
			// coroutine that carries this manager.
			new ApiAuthService(instance).execute();
		}
	}
}
