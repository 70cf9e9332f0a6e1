/*
 * Runs the task whenever auth completes, on the IO dispatcher in a new CoroutineScope for each
 * call, so onComplete returns at once without waiting for the request.
 */
package one.furaffnoc.android.utils.api.task.updateGfm;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import one.furaffnoc.android.common.services.auths.AuthCallback;
import one.furaffnoc.android.utils.api.models.CommonModel;

import retrofit2.Callback;

public final class UpdateGfmTaskLauncher implements AuthCallback {

  // Launches the task in a new coroutine scope
  @Override
  public void onComplete() {
    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
            (scope, continuation) -> new UpdateGfmTask().invoke(continuation));
  }

  public static final UpdateGfmTaskLauncher INSTANCE;
  /**
   * These fields are static, so every instance, INSTANCE included, shares one callback and one
   * param, and each assignment replaces the value for all of them.
   */
  public static Callback<CommonModel> callback;
  public static UpdateGfmTaskParam param;

  static {
    UpdateGfmTaskLauncher instance = new UpdateGfmTaskLauncher();
    INSTANCE = instance;
  }
}
