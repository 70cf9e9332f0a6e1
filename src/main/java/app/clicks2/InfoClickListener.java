/*
 * Handles two informational buttons chosen by kind. Kind 0 logs a contact event and opens a
 * chooser for a mailto send intent. Any other kind logs a more-info event and opens a web page
 * with ACTION_VIEW. Both paths require AppServices.analiticService to be set before the click. The
 * context given at construction starts every activity.
 */
package app.clicks2;

import core.AppServices;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import java.util.HashMap;

import analytics.AnalyticsLogger;

import one.furaffnoc.android.common.services.AnalyticsService;
import one.furaffnoc.android.common.services.Logger;

import checks.Preconditions;

public final class InfoClickListener implements View.OnClickListener {
    public final int kind;

    public final Context context;

    public InfoClickListener(Context context, int kind) {
        this.kind = kind;

        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        Context context = this.context;

        switch (this.kind) {
            case 0:
                AnalyticsService analiticService = AppServices.analiticService;
                if (analiticService == null) {
                    Preconditions.throwUninitialized("analiticService");
                    throw null;
                }
                analiticService.logEvent("press_contact", new HashMap<>());

                // ACTION_SENDTO with a mailto URI restricts the chooser to apps that handle that
                // scheme.
                Intent contactIntent = new Intent(Intent.ACTION_SENDTO);
                contactIntent.setData(Uri.parse("mailto: contact@service.example"));
                context.startActivity(Intent.createChooser(contactIntent, "Send feedback"));
                break;
            default:
                AnalyticsService analiticService2 = AppServices.analiticService;
                if (analiticService2 == null) {
                    Preconditions.throwUninitialized("analiticService");
                    throw null;
                }
                AnalyticsLogger.logEvent(analiticService2, "press_more_info");

                // If no app can handle the view intent, the exception is logged and a short toast
                // with a string resource is shown in its place.
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://service.example")));
                } catch (ActivityNotFoundException e) {
                    // The crashlyticsService field is only checked for null here. The exception
                    // itself goes through the static Logger.logException.
                    if (AppServices.crashlyticsService == null) {
                        Preconditions.throwUninitialized("crashlyticsService");
                        throw null;
                    }
                    Logger.logException(e);
                    Toast.makeText(context, context.getString(2131951931), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
