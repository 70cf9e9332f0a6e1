package one.furaffnoc.android.utils.api.task.temporary;

import listeners.AuthStateListener;

import android.util.Log;

import one.furaffnoc.android.common.services.auths.ApiAuthService;
import one.furaffnoc.android.utils.api.models.UserRegenModel;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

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
    ((ApiAuthService) target).lock.unlock(null);
  }

  @Override
  public void onResponse(Call call, Response response) {
    AuthStateListener target = this.target;
    Preconditions.checkNotNull(call, "call");
    Preconditions.checkNotNull(response, "response");
    try {
      UserRegenModel temporaryTaskModel = (UserRegenModel) response.body();
      // A null body is thrown into the catch so it unlocks like any other error.
      if (null == temporaryTaskModel) {
        throw new Exception("Ошибка");
      }
      ApiAuthService service = (ApiAuthService) target;
      Log.d("CheckApiAuthService", "success");
      // The tokens are saved before the lock is released, so a check waiting on the lock finds
      // them. If onComplete throws, the catch unlocks a second time although the lock was
      // already released above.
      service.sessionStore.saveRegenModel(temporaryTaskModel);
      service.lock.unlock(null);
      service.manager.onComplete();
    } catch (Exception e) {
      ((ApiAuthService) target).lock.unlock(null);
      FirebaseCrashlytics.getInstance().recordException(e);
      e.printStackTrace();
    }
  }
}
