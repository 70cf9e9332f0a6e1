/*
 * Retrofit callback whose only work is on responses without a body. A missing body is thrown into
 * the catch, where a 401 clears the stored tokens and then the error is recorded to Crashlytics
 * and printed. onFailure only checks its arguments, and a response that does carry a body ends
 * with no further action.
 */
package one.furaffnoc.android.utils.api.task.unFav;

import listeners.UnFavTaskTarget;

import core.AppServices;

import one.furaffnoc.android.common.services.SharedPreferencesServices;
import one.furaffnoc.android.utils.api.models.CommonModel;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import checks.Preconditions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class UnFavTaskCallback implements Callback {

  public final UnFavTaskTarget target;

  public UnFavTaskCallback(final UnFavTaskTarget receiver) {
    Preconditions.checkNotNull(receiver, "receiver");
    this.target = receiver;
  }

  @Override
  public void onFailure(Call call, Throwable t) {
    Preconditions.checkNotNull(call, "call");
    Preconditions.checkNotNull(t, "t");
  }

  @Override
  public void onResponse(Call call, Response response) {
    Preconditions.checkNotNull(call, "call");
    Preconditions.checkNotNull(response, "response");
    try {
      // Retrofit leaves body() null for non-2xx responses, so a 401 always arrives here as null
      // and reaches the catch; a failed cast also lands there.
      CommonModel commonModel = (CommonModel) response.body();
      if (null == commonModel) {
        throw new Exception("Ошибка");
      }
    } catch (Exception e) {
      // Unauthorized: clear the stored temporary token
      if (401 == response.code())  {
        // For example, a 500 with no body skips this block and is only recorded, while a 401
        // clears the tokens first and is then recorded.
        SharedPreferencesServices appServices = AppServices.sharedPreferencesServices;
        if (null != appServices) {
          appServices.dataStore.clearTokens();
        } else {
          // If the locator is not set up, this leaves the catch before the exception is recorded
          // to Crashlytics.
          Preconditions.throwUninitialized("sharedPreferencesServices");
          throw null;
        }
      }
      FirebaseCrashlytics.getInstance().recordException(e);
      e.printStackTrace();
    }
  }
}
