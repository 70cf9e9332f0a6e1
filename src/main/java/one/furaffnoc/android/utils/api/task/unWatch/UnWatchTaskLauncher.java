package one.furaffnoc.android.utils.api.task.unWatch;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import one.furaffnoc.android.common.services.auths.AuthCallback;
import one.furaffnoc.android.utils.api.models.CommonModel;

import retrofit2.Callback;

/**
 * One instance per launch, carrying that launch's callback and param, so a later launch cannot
 * replace them before the task reads them.
 */
public final class UnWatchTaskLauncher implements AuthCallback {

  // Launches the task in a new coroutine scope
  @Override
  public void onComplete() {
    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
            (scope, continuation) -> new UnWatchTask().invoke(this, continuation));
  }

  public static final UnWatchTaskLauncher INSTANCE;
  public Callback<CommonModel> callback;
  public UnWatchTaskParam param;

  static {
    UnWatchTaskLauncher instance = new UnWatchTaskLauncher();
    INSTANCE = instance;
  }
}
