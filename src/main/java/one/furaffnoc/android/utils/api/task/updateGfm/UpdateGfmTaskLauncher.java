package one.furaffnoc.android.utils.api.task.updateGfm;

import kotlinx.coroutines.A_2;
import kotlinx.coroutines.I_2;

import one.furaffnoc.android.common.services.auths.AuthCallback;

import retrofit2.Callback;

/**
 * Single shared instance; the static callback and param likewise hold one value for every launch.
 */
public final class UpdateGfmTaskLauncher implements AuthCallback {

  // Launches the task in a new coroutine scope
  @Override
  public void onComplete() {
    A_2.o(A_2.a(I_2.b), null, 0, new UpdateGfmTask(2, null), 3);
  }

  public static final UpdateGfmTaskLauncher INSTANCE;
  public static Callback callback;
  public static UpdateGfmTaskParam param;

  static {
    UpdateGfmTaskLauncher instance = new UpdateGfmTaskLauncher();
    INSTANCE = instance;
  }
}
