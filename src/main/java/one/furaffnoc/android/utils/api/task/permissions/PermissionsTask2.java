package one.furaffnoc.android.utils.api.task.permissions;

import kotlinx.coroutines.A_2;
import kotlinx.coroutines.I_2;

import one.furaffnoc.android.common.services.auths.AuthCallback;

import retrofit2.Callback;

/**
 * param and callback are static, so every caller shares them and a later assignment replaces an
 * earlier one.
 */
public final class PermissionsTask2 implements AuthCallback {
    public static PermissionsTaskParam param;

    public static Callback callback;
    public static final PermissionsTask2 INSTANCE = new PermissionsTask2();

    @Override
    public void onComplete() {
        // Launches the permissions request in a new coroutine scope
        A_2.o(A_2.a(I_2.b), null, 0, new PermissionsTask(2, null), 3);
    }
}
