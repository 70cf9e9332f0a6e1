/*
 * Turns a rate dialog button code into one analytics event name and logs it through the shared
 * analytics service.
 */
package app.ui.listeners;

import core.AppServices;

import analytics.AnalyticsLogger;

public final class RateDialogTracker {
    // which: -1 positive, -2 negative, -3 neutral dialog button
    public static void trackRateDialogResult(int which) {
        // Any code other than -1, -2 or -3 falls out of the switch and logs nothing.
        switch (which) {
            case -1:
                AnalyticsLogger.logEvent(AppServices.analiticService, "rate_dialog_press_positive");
                return;
            case -2:
                AnalyticsLogger.logEvent(AppServices.analiticService, "rate_dialog_press_negative");
                return;
            case -3:
                AnalyticsLogger.logEvent(AppServices.analiticService, "rate_dialog_press_neutral");
                return;
        }
    }
}
