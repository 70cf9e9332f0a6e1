/*
 * Shows or hides the owner activity's dialog when run. Mode 0 dismisses it, and any other mode
 * shows it. An isShowing check comes first, so running the same task twice leaves the dialog
 * unchanged. Window-token, argument and state exceptions from show or dismiss, which can occur
 * once the activity's window is gone, are logged and swallowed. Each branch logs under its own
 * tag, "networkOnAvailable" for dismissing and "networkOnLost" for showing.
 */
package app.ui.base;

import android.util.Log;
import android.view.WindowManager;

import one.furaffnoc.android.common.services.Logger;

public final class DialogVisibilityTask implements Runnable {
    /**
     * 0 means dismiss; any other value, such as 1 or -1, means show.
     */
    public final int mode;
    public final BaseDialogActivity owner;

    public DialogVisibilityTask(BaseDialogActivity owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        BaseDialogActivity owner = this.owner;
        switch (mode) {
            case 0:
                try {
                    // owner.dialog is read when the task runs, so it acts on the dialog built by
                    // the owner's latest onResume.
                    if (owner.dialog.isShowing())
                        owner.dialog.dismiss();
                }
                catch (WindowManager.BadTokenException e) {
                    Logger.logException(e);
                    Log.e("networkOnAvailable", "networkOnAvailable: " + e.getMessage());
                }
                catch (IllegalArgumentException e) {
                    Logger.logException(e);
                    Log.e("networkOnAvailable", "networkOnAvailable: " + e.getMessage());
                }
                catch (IllegalStateException e) {
                    Logger.logException(e);
                    Log.e("networkOnAvailable", "networkOnAvailable: " + e.getMessage());
                }
                return;
            default:
                // Reached for every mode except 0.
                try {
                    if (!owner.dialog.isShowing())
                        owner.dialog.show();
                }
                catch (WindowManager.BadTokenException e) {
                    Logger.logException(e);
                    Log.e("networkOnLost", "networkOnLost: " + e.getMessage());
                }
                catch (IllegalArgumentException e) {
                    Logger.logException(e);
                    Log.e("networkOnLost", "networkOnLost: " + e.getMessage());
                }
                catch (IllegalStateException e) {
                    Logger.logException(e);
                    Log.e("networkOnLost", "networkOnLost: " + e.getMessage());
                }
                return;
        }
    }
}
