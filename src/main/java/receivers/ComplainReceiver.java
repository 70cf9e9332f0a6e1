package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import core.AppServices;

/**
 * Local broadcast "one.furaffnoc.android.browser.complain": opens the site's complaint page
 * (trouble tickets) in the browser, or the page the intent's "url" extra names.
 */
public final class ComplainReceiver extends BroadcastReceiver {
    public static final String COMPLAINT_URL = "https://www.dordetor.net/controls/troubletickets/";

    @Override
    public void onReceive(Context context, Intent intent) {
        String url = intent.getStringExtra("url");
        AppServices.switchActivityService.openUrl(url != null ? url : COMPLAINT_URL);
    }
}
