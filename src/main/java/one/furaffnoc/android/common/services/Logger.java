package one.furaffnoc.android.common.services;

import reporting.Analytics;

import installation.EventQueue;
import installation.LogMessageEvent;
import installation.SessionTracker;

import checks.Preconditions;

public final class Logger extends SessionIdBase {
	/**
	 * Logs a message using the Analytics tracker session.
	 */
	public static void logMessage(String message) {
		// A null message throws before anything is queued.
		Preconditions.checkNotNullParameter(message, "message");
		SessionTracker sessionTracker = Analytics.getInstance().tracker;
		// This is milliseconds since the tracker's start time, not wall-clock time.
		long timestamp = System.currentTimeMillis() - sessionTracker.startTime;
		EventQueue eventQueue = sessionTracker.queue;
		LogMessageEvent logEvent = new LogMessageEvent(eventQueue, timestamp, message);
		eventQueue.worker.submit(logEvent);
	}
	
	/**
	 * Records an exception with the Analytics reporter.
	 */
	public static void logException(Exception exception) {
		Analytics.getInstance().recordException(exception);
	}
}
