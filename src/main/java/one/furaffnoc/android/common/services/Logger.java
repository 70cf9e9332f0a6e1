package one.furaffnoc.android.common.services;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import checks.Preconditions;

public final class Logger extends SessionIdBase {
	/**
	 * Logs a message to the crash reporter.
	 */
	public static void logMessage(String message) {
		// A null message throws before anything is queued.
		Preconditions.checkNotNullParameter(message, "message");
		FirebaseCrashlytics.getInstance().log(message);
	}
	
	/**
	 * Records an exception with the crash reporter.
	 */
	public static void logException(Throwable exception) {
		FirebaseCrashlytics.getInstance().recordException(exception);
	}
}
