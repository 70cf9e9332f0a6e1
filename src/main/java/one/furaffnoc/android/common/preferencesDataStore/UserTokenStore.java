/*
 * Keeps the user's tokens and the temporary token's expiry in a Preferences DataStore, with every
 * key name read from a string resource through context. Each public method builds its key, then
 * blocks the calling thread in the private runBlocking wrapper until a suspend helper finishes.
 * saveAuthModel and saveRegenModel split a server response into temporary token, expiry date-time,
 * timezone and UTC timestamp (plus the secret token for an auth response). They write each part
 * through its own save method and then copy the language setting from the session store. The two
 * getters read through PreferenceFlowMapper, and clearTokens hands the temporary-token and expiry
 * keys to a single helper.
 */
package one.furaffnoc.android.common.preferencesDataStore;

import core.AppServices;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

import one.furaffnoc.android.R;
import one.furaffnoc.android.common.services.SharedPreferencesServices;
import one.furaffnoc.android.utils.api.models.UserAuthModel;
import one.furaffnoc.android.utils.api.models.UserRegenModel;

import checks.Preconditions;

public final class UserTokenStore {
  public final Context context;
  public final DataStore<Preferences> dataStore;

  /**
   * Every key name comes from context.getString, so context is checked up front; dataStore is what
   * the read flows and the timezone and timestamp writers use.
   */
  public UserTokenStore(Context context, DataStore<Preferences> dataStore) {
    Preconditions.checkParameterNotNull(context, "context");
    this.context = context;
    this.dataStore = dataStore;
  }

  public final void clearTokens() {
    Context context = this.context;
    // These are the same four keys the save methods write, with the UTC timestamp built as a long
    // key as in saveUtcTimestamp. Only these four keys are passed to ClearTemporaryKeys; the
    // secret-token and language keys are not among them.
    String temporaryTokenKeyString = context.getString(R.string.data_store_secret_temporary);
    Preconditions.checkExpressionNotNull(temporaryTokenKeyString, "getString(...)");
    Preferences.Key<String> temporaryTokenKey = PreferencesKeys.stringKey(temporaryTokenKeyString);
    String dateTimeKeyString = context.getString(R.string.data_store_secret_datetime);
    Preconditions.checkExpressionNotNull(dateTimeKeyString, "getString(...)");
    Preferences.Key<String> dateTimeKey = PreferencesKeys.stringKey(dateTimeKeyString);
    String timezoneKeyString = context.getString(R.string.data_store_secret_timezone);
    Preconditions.checkExpressionNotNull(timezoneKeyString, "getString(...)");
    Preferences.Key<String> timezoneKey = PreferencesKeys.stringKey(timezoneKeyString);
    String utcTimestampKeyString = context.getString(R.string.data_store_secret_utc_timestamp);
    Preconditions.checkExpressionNotNull(utcTimestampKeyString, "getString(...)");
    Preferences.Key<Long> utcTimestampKey = PreferencesKeys.longKey(utcTimestampKeyString);
    runBlocking(
        (scope, continuation) -> ClearTemporaryKeysKt.ClearTemporaryKeys(this, temporaryTokenKey, dateTimeKey, timezoneKey, utcTimestampKey,
            continuation));
  }

  /**
   * Reads the key named by data_store_secret_name through a mode-0 PreferenceFlowMapper over the
   * DataStore's data. CollectSecretFlow picks the value returned, and the cast expects a String or
   * null.
   */
  public final String getSecretToken2() {
    Context context = this.context;
    String secretTokenKeyString = context.getString(R.string.data_store_secret_name);
    Preconditions.checkExpressionNotNull(secretTokenKeyString, "getString(...)");
    Preferences.Key<String> secretTokenKey = PreferencesKeys.stringKey(secretTokenKeyString);
    return (String) runBlocking(
        (scope, continuation) -> CollectSecretFlowKt.CollectSecretFlow(
            new PreferenceFlowMapper(this.dataStore.getData(), secretTokenKey, 0), continuation));
  }

  public final String getTemporaryToken2() {
    Context context = this.context;
    String temporaryTokenKeyStrin = context.getString(R.string.data_store_secret_temporary);
    Preconditions.checkExpressionNotNull(temporaryTokenKeyStrin, "getString(...)");
    Preferences.Key<String> temporaryTokenKey = PreferencesKeys.stringKey(temporaryTokenKeyStrin);
    // Same read path as getSecretToken2 but with mode 1, so values pass through
    // StringPreferenceFlow.
    PreferenceFlowMapper temporaryFlow = new PreferenceFlowMapper(this.dataStore.getData(), temporaryTokenKey, 1);
    return (String) runBlocking(
        (scope, continuation) -> CollectTemporaryFlowKt.CollectTemporaryFlow(temporaryFlow, continuation));
  }

  /**
   * Writes happen one at a time, each value checked just before its own write. If, for example,
   * the timezone is null, the secret token, temporary token and date-time have already been stored
   * by the time that check is reached.
   */
  public final void saveAuthModel(UserAuthModel authModel) {
    String secretToken = authModel.getData().getTokens().getSecretToken();
    Preconditions.checkExpressionNotNull(secretToken, "getSecretToken(...)");
    Context context = this.context;
    String secretTokenKeyString = context.getString(R.string.data_store_secret_name);
    Preconditions.checkExpressionNotNull(secretTokenKeyString, "getString(...)");
    Preferences.Key<String> secretTokenKey = PreferencesKeys.stringKey(secretTokenKeyString);
    // The secret token is written only here; saveRegenModel leaves the stored one as it is.
    runBlocking(
        (scope, continuation) -> PutSecretActionKt.PutSecretAction(this, secretTokenKey, secretToken, continuation));

    String temporaryToken = authModel.getData().getTokens().getTemporaryToken();
    Preconditions.checkExpressionNotNull(temporaryToken, "getTemporaryToken(...)");
    saveTemporaryToken(temporaryToken);

    String dateTime = authModel.getData().getTokens().getTemporaryTokenExpiredAt().getDateTime();
    Preconditions.checkExpressionNotNull(dateTime, "getDateTime(...)");
    saveDateTime(dateTime);

    String timezone = authModel.getData().getTokens().getTemporaryTokenExpiredAt().getTimezone();
    Preconditions.checkExpressionNotNull(timezone, "getTimezone(...)");
    saveTimezone(timezone);

    // The timestamp arrives as a Number, and longValue drops any fraction, so 1234.9 becomes 1234.
    Number timestamp = authModel.getData().getTokens().getTemporaryTokenExpiredAt().getUtcTimestamp();
    Preconditions.checkExpressionNotNull(timestamp, "getUtcTimestamp(...)");
    saveUtcTimestamp(timestamp.longValue());

    // The session store is needed only after all token fields are written, so an unset service
    // ends the call with those writes already made.
    SharedPreferencesServices sharedPreferencesServices = AppServices.sharedPreferencesServices;
    if (sharedPreferencesServices == null) {
      Preconditions.throwUninitialized("sharedPreferencesServices");
      throw null;
    }
    String languageModeKeyString = context.getString(R.string.data_store_language_value);
    Preconditions.checkExpressionNotNull(languageModeKeyString, "getString(...)");
    // Mirrors the language setting (settings screen, sessionStore) into this DataStore.
    String languageMode = sharedPreferencesServices.sessionStore.getString(context.getString(R.string.settings_key_language), "en");
    // The language value goes through the same PutSecretAction helper as the secret token, under
    // the data_store_language_value key; a missing setting gives "en".
    runBlocking((scope, continuation) -> PutSecretActionKt.PutSecretAction(this, PreferencesKeys.stringKey(languageModeKeyString), languageMode, continuation));
  }

  /**
   * Applies a refreshed temporary token using the same steps as saveAuthModel except the secret
   * token, with the expiry read from getExpiredAt instead of getTemporaryTokenExpiredAt.
   */
  public final void saveRegenModel(UserRegenModel regenModel) {
    String temporaryToken = regenModel.getData().getTemporaryToken();
    Preconditions.checkExpressionNotNull(temporaryToken, "getTemporaryToken(...)");
    saveTemporaryToken(temporaryToken);

    String dateTime = regenModel.getData().getExpiredAt().getDateTime();
    Preconditions.checkExpressionNotNull(dateTime, "getDateTime(...)");
    saveDateTime(dateTime);

    String timezone = regenModel.getData().getExpiredAt().getTimezone();
    Preconditions.checkExpressionNotNull(timezone, "getTimezone(...)");
    saveTimezone(timezone);

    Number timestamp = regenModel.getData().getExpiredAt().getUtcTimestamp();
    Preconditions.checkExpressionNotNull(timestamp, "getUtcTimestamp(...)");
    saveUtcTimestamp(timestamp.longValue());

    SharedPreferencesServices sharedPreferencesServices = AppServices.sharedPreferencesServices;
    if (sharedPreferencesServices == null) {
      Preconditions.throwUninitialized("sharedPreferencesServices");
      throw null;
    }
    String languageModeKeyString = context.getString(R.string.data_store_language_value);
    Preconditions.checkExpressionNotNull(languageModeKeyString, "getString(...)");
    // Mirrors the language setting (settings screen, sessionStore) into this DataStore.
    String languageMode = sharedPreferencesServices.sessionStore.getString(context.getString(R.string.settings_key_language), "en");
    runBlocking((scope, continuation) -> PutSecretActionKt.PutSecretAction(this, PreferencesKeys.stringKey(languageModeKeyString), languageMode, continuation));
  }

  /**
   * Used by both save-model methods; the key is the same one getTemporaryToken2 reads and
   * clearTokens passes on.
   */
  public final void saveTemporaryToken(String temporaryToken) {
    Context context = this.context;
    String temporaryTokenKeyString = context.getString(R.string.data_store_secret_temporary);
    Preconditions.checkExpressionNotNull(temporaryTokenKeyString, "getString(...)");
    Preferences.Key<String> temporaryTokenKey = PreferencesKeys.stringKey(temporaryTokenKeyString);
    runBlocking(
        (scope, continuation) -> PutTemporaryActionKt.PutTemporaryAction(this, temporaryTokenKey, temporaryToken, continuation));
  }

  /**
   * The expiry date-time is passed on as given; this method does not parse it.
   */
  public final void saveDateTime(String dateTime) {
    Context context = this.context;
    String expiredDateTimeKeyString = context.getString(R.string.data_store_secret_datetime);
    Preconditions.checkExpressionNotNull(expiredDateTimeKeyString, "getString(...)");
    Preferences.Key<String> expiredDateTimeKey = PreferencesKeys.stringKey(expiredDateTimeKeyString);
    runBlocking(
        (scope, continuation) -> PutExpiredDateTimeActionKt.PutExpiredDateTimeAction(this, expiredDateTimeKey, dateTime, continuation));
  }

  /**
   * Unlike the token writers, this helper receives the DataStore itself rather than this store.
   */
  public final void saveTimezone(String timezone) {
    Context context = this.context;
    String expiredTimezoneKeyString = context.getString(R.string.data_store_secret_timezone);
    Preconditions.checkExpressionNotNull(expiredTimezoneKeyString, "getString(...)");
    Preferences.Key<String> expiredTimezoneKey = PreferencesKeys.stringKey(expiredTimezoneKeyString);
    runBlocking(
        (scope, continuation) -> SaveExpiredTimezoneKt.saveExpiredTimezone(this.dataStore, expiredTimezoneKey, timezone, continuation));
  }

  /**
   * Uses a long key under data_store_secret_utc_timestamp, the same typed key clearTokens builds.
   */
  public final void saveUtcTimestamp(long timestamp) {
    Context context = this.context;
    String expiredTimestampKeyString = context.getString(R.string.data_store_secret_utc_timestamp);
    Preconditions.checkExpressionNotNull(expiredTimestampKeyString, "getString(...)");
    Preferences.Key<Long> expiredTimestampKey = PreferencesKeys.longKey(expiredTimestampKeyString);
    runBlocking(
        (scope, continuation) -> SaveExpiredUtcKt.saveExpiredUtc(this.dataStore, expiredTimestampKey, timestamp, continuation));
  }

  /**
   * runBlocking on an empty context. Java sees its InterruptedException as checked; it is rethrown
   * unchecked, with the interrupt flag restored, so the methods above keep their signatures.
   */
  private static <T> T runBlocking(
      Function2<? super CoroutineScope, ? super Continuation<? super T>, ?> block) {
    try {
      // With EmptyCoroutineContext no dispatcher is given, so runBlocking runs the block in an
      // event loop on the calling thread and returns the block's result.
      return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
      throw new IllegalStateException(e);
    }
  }
}
