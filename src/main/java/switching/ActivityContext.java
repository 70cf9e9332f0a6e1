package switching;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * The switch-activity service: opens links outside the app, from the activity in front when one
 * registered itself, else from the application context as a new task.
 */
public final class ActivityContext {
    public final Context context;
    public Activity activity;

    public ActivityContext(Context context, int kind) {
        this.context = context;
    }

    public final void openUrl(String url) {
        start(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public final void shareLink(String url) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url);
        start(Intent.createChooser(send, null));
    }

    private void start(Intent intent) {
        if (activity != null) {
            activity.startActivity(intent);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
