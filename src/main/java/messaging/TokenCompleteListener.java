package messaging;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import core.AppServices;

import one.furaffnoc.android.common.services.Logger;
import one.furaffnoc.android.common.services.auths.ApiAuthService;
import one.furaffnoc.android.utils.api.task.updateGfm.UpdateGfmTaskCallback;
import one.furaffnoc.android.utils.api.task.updateGfm.UpdateGfmTaskLauncher;
import one.furaffnoc.android.utils.api.task.updateGfm.UpdateGfmTaskParam;

/**
 * Receives the device's push (FCM) token and sends it to the maker API (updateGfm), through the
 * API's session check like the other statistics. A failed token request is only logged.
 */
public final class TokenCompleteListener implements OnCompleteListener<String> {
    @Override
    public void onComplete(Task<String> task) {
        if (!task.isSuccessful()) {
            Exception error = task.getException();
            if (error != null) {
                Logger.logException(error);
            }
            return;
        }
        String token = task.getResult();
        if (token == null || token.isEmpty()) {
            return;
        }
        // Static fields shared by every caller, set right before the launch as for the other tasks.
        UpdateGfmTaskLauncher.param = new UpdateGfmTaskParam(token);
        UpdateGfmTaskLauncher.callback = new UpdateGfmTaskCallback(AppServices.apiService);
        new ApiAuthService(UpdateGfmTaskLauncher.INSTANCE).execute();
    }
}
