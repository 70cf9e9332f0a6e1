package one.furaffnoc.android.common.preferencesDataStore;

import locator.AppServices;

import android.content.Context;

import androidx.datastore.preferences.core.f_2;

import kotlinx.coroutines.A_2;

import locale.LocaleHelper;

import one.furaffnoc.android.R;
import one.furaffnoc.android.common.services.SharedPreferencesService;
import one.furaffnoc.android.utils.api.models.UserAuthModel;
import one.furaffnoc.android.utils.api.models.UserRegenModel;

import checks.Preconditions;

/**
 * Keeps auth tokens and expiry fields in a preferences DataStore. Every key name comes from a
 * string resource, so changing one of those strings stops reading values stored under the old
 * name.
 */
public final class UserTokenStore {
  public final Context context;
  public final androidx.datastore.core.k_2 dataStore;

  public UserTokenStore(Context context, androidx.datastore.preferences.core.d_2 dataStore) {
    // Only the context is checked; the data store is kept as given.
    Preconditions.checkParameterNotNull(context, "context");
    this.context = context;
    this.dataStore = dataStore;
  }

  /**
   * Clears the temporary token and the three expiry fields. The secret token key is not passed, so
   * the secret token stays.
   */
  public final void clearTokens() {
    Context context = this.context;
    String temporaryTokenKeyString = context.getString(R.string.data_store_secret_temporary);
    Preconditions.checkExpressionNotNull(temporaryTokenKeyString, "getString(...)");
    f_2 temporaryTokenKey = new f_2(temporaryTokenKeyString);
    String dateTimeKeyString = context.getString(R.string.data_store_secret_datetime);
    Preconditions.checkExpressionNotNull(dateTimeKeyString, "getString(...)");
    f_2 dateTimeKey = new f_2(dateTimeKeyString);
    String timezoneKeyString = context.getString(R.string.data_store_secret_timezone);
    Preconditions.checkExpressionNotNull(timezoneKeyString, "getString(...)");
    f_2 timezoneKey = new f_2(timezoneKeyString);
    String utcTimestampKeyString = context.getString(R.string.data_store_secret_utc_timestamp);
    Preconditions.checkExpressionNotNull(utcTimestampKeyString, "getString(...)");
    f_2 utcTimestampKey = new f_2(utcTimestampKeyString);
    A_2.t(
        new ClearTemporaryKeys(this, temporaryTokenKey, dateTimeKey, timezoneKey, utcTimestampKey,
            null));
  }

  /**
   * Reads the secret token through a mode-0 mapper. A null result passes the String cast and is
   * returned as null.
   */
  public final String getSecretToken2() {
    Context context = this.context;
    String secretTokenKeyString = context.getString(R.string.data_store_secret_name);
    Preconditions.checkExpressionNotNull(secretTokenKeyString, "getString(...)");
    f_2 secretTokenKey = new f_2(secretTokenKeyString);
    return (String) A_2.s(kotlin.coroutines.m_2.f,
        new CollectSecretFlow(
            new PreferenceFlowMapper(this.dataStore.a(), secretTokenKey, 0), null));
  }

  public final String getTemporaryToken2() {
    Context context = this.context;
    String temporaryTokenKeyStrin = context.getString(R.string.data_store_secret_temporary);
    Preconditions.checkExpressionNotNull(temporaryTokenKeyStrin, "getString(...)");
    f_2 temporaryTokenKey = new f_2(temporaryTokenKeyStrin);
    // Mode 1 selects StringPreferenceFlow for this key.
    PreferenceFlowMapper temporaryFlow = new PreferenceFlowMapper(this.dataStore.a(), temporaryTokenKey, 1);
    return (String) A_2.s(kotlin.coroutines.m_2.f,
        new CollectTemporaryFlow(temporaryFlow, null));
  }

  /**
   * Writes the secret token, the temporary token and the three expiry fields in that order. Each
   * field is null-checked just before its write, so a missing field throws after the earlier
   * writes were already issued.
   */
  public final void saveAuthModel(UserAuthModel authModel) {
    String secretToken = authModel.getData().getTokens().getSecretToken();
    Preconditions.checkExpressionNotNull(secretToken, "getSecretToken(...)");
    Context context = this.context;
    String secretTokenKeyString = context.getString(R.string.data_store_secret_name);
    Preconditions.checkExpressionNotNull(secretTokenKeyString, "getString(...)");
    f_2 secretTokenKey = new f_2(secretTokenKeyString);
    A_2.t(
        new PutSecretAction(this, secretTokenKey, secretToken, null));

    String temporaryToken = authModel.getData().getTokens().getTemporaryToken();
    Preconditions.checkExpressionNotNull(temporaryToken, "getTemporaryToken(...)");
    saveTemporaryToken(temporaryToken);

    String dateTime = authModel.getData().getTokens().getExpiry().getDateTime();
    Preconditions.checkExpressionNotNull(dateTime, "getDateTime(...)");
    saveDateTime(dateTime);

    String timezone = authModel.getData().getTokens().getExpiry().getTimezone();
    Preconditions.checkExpressionNotNull(timezone, "getTimezone(...)");
    saveTimezone(timezone);

    Number timestamp = authModel.getData().getTokens().getExpiry().getUtcTimestamp();
    Preconditions.checkExpressionNotNull(timestamp, "getUtcTimestamp(...)");
    // The timestamp is stored as a long, so a fractional value is truncated: 1700000000.9 becomes
    // 1700000000.
    saveUtcTimestamp(timestamp.longValue());

    // This check runs after the token writes, so an uninitialized service throws with the tokens
    // already issued.
    SharedPreferencesService sharedPreferencesServices = AppServices.sharedPreferencesServices;
    if (sharedPreferencesServices == null) {
      Preconditions.throwUninitialized("sharedPreferencesServices");
      throw null;
    }
    String languageModeKeyString = context.getString(R.string.data_store_language_value);
    Preconditions.checkExpressionNotNull(languageModeKeyString, "getString(...)");
    new LocaleHelper(sharedPreferencesServices, languageModeKeyString);
  }

  /**
   * Same steps as saveAuthModel without the secret token, which keeps its stored value.
   */
  public final void saveRegenModel(UserRegenModel regenModel) {
    String temporaryToken = regenModel.getData().getTemporaryToken();
    Preconditions.checkExpressionNotNull(temporaryToken, "getTemporaryToken(...)");
    saveTemporaryToken(temporaryToken);

    String dateTime = regenModel.getData().getExpiry().getDateTime();
    Preconditions.checkExpressionNotNull(dateTime, "getDateTime(...)");
    saveDateTime(dateTime);

    String timezone = regenModel.getData().getExpiry().getTimezone();
    Preconditions.checkExpressionNotNull(timezone, "getTimezone(...)");
    saveTimezone(timezone);

    Number timestamp = regenModel.getData().getExpiry().getUtcTimestamp();
    Preconditions.checkExpressionNotNull(timestamp, "getUtcTimestamp(...)");
    saveUtcTimestamp(timestamp.longValue());

    SharedPreferencesService sharedPreferencesServices = AppServices.sharedPreferencesServices;
    if (sharedPreferencesServices == null) {
      Preconditions.throwUninitialized("sharedPreferencesServices");
      throw null;
    }
    String languageModeKeyString = context.getString(R.string.data_store_language_value);
    Preconditions.checkExpressionNotNull(languageModeKeyString, "getString(...)");
    new LocaleHelper(sharedPreferencesServices, languageModeKeyString);
  }

  /**
   * Each save method below builds its key from a string resource at call time, so the keys match
   * those used by clearTokens and the readers.
   */
  public final void saveTemporaryToken(String temporaryToken) {
    Context context = this.context;
    String temporaryTokenKeyString = context.getString(R.string.data_store_secret_temporary);
    Preconditions.checkExpressionNotNull(temporaryTokenKeyString, "getString(...)");
    f_2 temporaryTokenKey = new f_2(temporaryTokenKeyString);
    A_2.t(
        new PutTemporaryAction(this, temporaryTokenKey, temporaryToken, null));
  }

  public final void saveDateTime(String dateTime) {
    Context context = this.context;
    String expiredDateTimeKeyString = context.getString(R.string.data_store_secret_datetime);
    Preconditions.checkExpressionNotNull(expiredDateTimeKeyString, "getString(...)");
    f_2 expiredDateTimeKey = new f_2(expiredDateTimeKeyString);
    A_2.t(
        new PutExpiredDateTimeAction(this, expiredDateTimeKey, dateTime, null));
  }

  public final void saveTimezone(String timezone) {
    Context context = this.context;
    String expiredTimezoneKeyString = context.getString(R.string.data_store_secret_timezone);
    Preconditions.checkExpressionNotNull(expiredTimezoneKeyString, "getString(...)");
    f_2 expiredTimezoneKey = new f_2(expiredTimezoneKeyString);
    A_2.t(
        new SaveExpiredTimezone(this, expiredTimezoneKey, timezone, null));
  }

  public final void saveUtcTimestamp(long timestamp) {
    Context context = this.context;
    String expiredTimestampKeyString = context.getString(R.string.data_store_secret_utc_timestamp);
    Preconditions.checkExpressionNotNull(expiredTimestampKeyString, "getString(...)");
    f_2 expiredTimestampKey = new f_2(expiredTimestampKeyString);
    A_2.t(
        new SaveExpiredUtc(this, expiredTimestampKey, timestamp, null));
  }
}
