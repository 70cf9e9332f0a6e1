/*
 * Dialog button handler that asks the held activity for a runtime permission. Kind 0 requests
 * POST_NOTIFICATIONS, and any other kind requests WRITE_EXTERNAL_STORAGE. Both use request code 1,
 * so the activity's result callback must read the permission names in the result to tell the two
 * requests apart.
 */
package app.clicks2;

import android.app.Activity;
import android.content.DialogInterface;

import java.lang.ref.WeakReference;

import androidx.core.app.ActivityCompat;

public final class PermissionDialogListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final int kind;

    public PermissionDialogListener(Activity activity, int kind) {
        this.kind = kind;
        // Both branches store the same activity, so only kind changes the behaviour.
        switch (kind) {
            case 0:
                this.activity = (Activity) new WeakReference<>(activity).get();
                break;
            default:
                this.activity = (Activity) new WeakReference<>(activity).get();
                break;
        }
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The button index i is ignored, so the request fires for whichever button this listener
        // is attached to.
        switch (this.kind) {
            case 0:
                ActivityCompat.requestPermissions(this.activity, new String[]{"android.permission.POST_NOTIFICATIONS"}, 1);
                break;
            default:
                ActivityCompat.requestPermissions(this.activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
                break;
        }
    }
}
