package one.furaffnoc.android.utils.api.task.unFav;

import one.furaffnoc.android.common.services.auths.AuthCallback;
import one.furaffnoc.android.utils.api.models.CommonModel;

import retrofit2.Callback;

/**
 * Single shared instance; the static callback and param likewise hold one value for every launch.
 */
public final class UnFavTaskLauncher implements AuthCallback {

  // Launches the task in a new coroutine scope
  @Override
  public void onComplete() {
    UnFavTask.INSTANCE.launch(param, callback);
  }

  public static final UnFavTaskLauncher INSTANCE;
  public static Callback<CommonModel> callback;
  public static UnFavTaskParam param;

  static {
    UnFavTaskLauncher instance = new UnFavTaskLauncher();
    INSTANCE = instance;
  }
}
