package one.furaffnoc.android.utils.api.task.unViewAdd;

import one.furaffnoc.android.common.services.auths.AuthCallback;
import one.furaffnoc.android.utils.api.models.CommonModel;

import retrofit2.Callback;

/**
 * One instance per launch, carrying that launch's callback and param, so a later launch cannot
 * replace them before the task gets them.
 */
public final class UnViewAddTaskLauncher implements AuthCallback {

  // Launches the task in a new coroutine scope
  @Override
  public void onComplete() {
    UnViewAddTask.INSTANCE.launch(param, callback);
  }

  public static final UnViewAddTaskLauncher INSTANCE;
  public Callback<CommonModel> callback;
  public UnViewAddTaskParam param;

  static {
    UnViewAddTaskLauncher instance = new UnViewAddTaskLauncher();
    INSTANCE = instance;
  }
}
