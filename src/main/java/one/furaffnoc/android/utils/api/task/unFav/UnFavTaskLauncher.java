package one.furaffnoc.android.utils.api.task.unFav;

import one.furaffnoc.android.common.services.auths.AuthCallback;
import one.furaffnoc.android.utils.api.models.CommonModel;

import retrofit2.Callback;

/**
 * One instance per launch, carrying that launch's callback and param, so a later launch cannot
 * replace them before the task gets them.
 */
public final class UnFavTaskLauncher implements AuthCallback {

  // Launches the task in a new coroutine scope
  @Override
  public void onComplete() {
    UnFavTask.INSTANCE.launch(param, callback);
  }

  public static final UnFavTaskLauncher INSTANCE;
  public Callback<CommonModel> callback;
  public UnFavTaskParam param;

  static {
    UnFavTaskLauncher instance = new UnFavTaskLauncher();
    INSTANCE = instance;
  }
}
