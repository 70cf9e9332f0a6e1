/*
 * Hands a finished auth step on to the permissions request. When onComplete fires, it launches
 * PermissionsTask with the param and callback held in the static fields, so those fields must be
 * set first.
 */
package one.furaffnoc.android.utils.api.task.permissions;

import one.furaffnoc.android.common.services.auths.AuthCallback;
import one.furaffnoc.android.utils.api.models.UserPermissionsModel;

import retrofit2.Callback;

public final class PermissionsTask2 implements AuthCallback {
    public static PermissionsTaskParam param;

    public static Callback<UserPermissionsModel> callback;
    public static final PermissionsTask2 INSTANCE = new PermissionsTask2();

    @Override
    public void onComplete() {
        // Launches the permissions request in a new coroutine scope
        PermissionsTask.INSTANCE.launch(param, callback);
    }
}
