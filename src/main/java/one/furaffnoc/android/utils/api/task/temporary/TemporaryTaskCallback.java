package one.furaffnoc.android.utils.api.task.temporary;

import listeners.AuthStateListener;

import android.util.Log;

import one.furaffnoc.android.common.services.auths.ApiAuthService;
import one.furaffnoc.android.utils.api.models.UserRegenModel;

import reporting.Analytics;

import checks.Preconditions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receiver must be an ApiAuthService, because both result paths cast it to one.
 */
public final class TemporaryTaskCallback implements Callback {

  public final AuthStateListener target;

  public TemporaryTaskCallback(final AuthStateListener receiver) {
    Preconditions.checkNotNull(receiver, "receiver");
    this.target = receiver;
  }

  @Override
  public void onFailure(Call call, Throwable t) {
    Preconditions.checkNotNull(call, "call");
    Preconditions.checkNotNull(t, "t");
    ((ApiAuthService) target).onFailed();
  }

  @Override
  public void onResponse(Call call, Response response) {
    AuthStateListener target = this.target;
    Preconditions.checkNotNull(call, "call");
    Preconditions.checkNotNull(response, "response");
    try {
      UserRegenModel temporaryTaskModel = (UserRegenModel) response.body();
      // A null body is thrown into the catch so it reaches onFailed like any other error.
      if (null == temporaryTaskModel) {
        throw new Exception("Ошибка");
      }
      ApiAuthService service = (ApiAuthService) target;
      Log.d("CheckApiAuthService", "success");
      // If save or onComplete throws, the catch still calls onFailed even though the error state
      // was already cleared.
      service.errorState.set(null);
      service.userStore.save(temporaryTaskModel);
      service.callback.onComplete();
    } catch (Exception e) {
      ((ApiAuthService)target).onFailed();
      Analytics.getInstance().recordException(e);
      e.printStackTrace();
    }
  }
}
