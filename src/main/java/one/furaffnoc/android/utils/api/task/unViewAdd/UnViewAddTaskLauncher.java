package one.furaffnoc.android.utils.api.task.unViewAdd;

import one.furaffnoc.android.common.services.auths.AuthCallback;
import one.furaffnoc.android.utils.api.models.CommonModel;

import retrofit2.Callback;

/**
 * Single shared instance; the static callback and param likewise hold one value for every launch.
 */
public final class UnViewAddTaskLauncher implements AuthCallback {

  // Launches the task in a new coroutine scope
  @Override
  public void onComplete() {
    UnViewAddTask.INSTANCE.launch(param, callback);
  }

  public static final UnViewAddTaskLauncher INSTANCE;
  public static Callback<CommonModel> callback;
  public static UnViewAddTaskParam param;

  static {
    UnViewAddTaskLauncher instance = new UnViewAddTaskLauncher();
    INSTANCE = instance;
  }
}
