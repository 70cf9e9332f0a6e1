/*
 * Adapts a Flow of Preferences for one key. collect wraps the downstream collector in
 * PreferenceValueFlow for mode 0, StringPreferenceFlow for mode 1 or LongPreferenceFlow for any
 * other mode, then collects the source into that wrapper. UserTokenStore builds it with mode 0 for
 * the secret token and mode 1 for the temporary token.
 */
package one.furaffnoc.android.common.preferencesDataStore;

import androidx.datastore.preferences.core.Preferences;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class PreferenceFlowMapper implements Flow {
  public final Preferences.Key key;
  public final int mode;
  public final Flow source;

  public PreferenceFlowMapper(Flow source, Preferences.Key key, int mode) {
    this.mode = mode;
    this.source = source;
    this.key = key;
  }

  // The mode picks the collector that reads the key from each emitted value
  @Override public final Object collect(FlowCollector collector, Continuation continuation) {
    Object unit = Unit.INSTANCE;
    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
    int mode = this.mode;
    Flow source = this.source;
    Preferences.Key key = this.key;
    switch (mode) {
      case 0:
        Object valueResult = source.collect(new PreferenceValueFlow(collector, key), continuation);
        // COROUTINE_SUSPENDED is passed back unchanged so the caller suspends; any completed
        // result is replaced by Unit.
        if (valueResult != suspended) {
          return unit;
        }

        return valueResult;
      case 1:
        Object stringResult = source.collect(new StringPreferenceFlow(collector, key), continuation);
        if (stringResult != suspended) {
          return unit;
        }

        return stringResult;
      default:
        // Any mode other than 0 or 1, for example 2, ends up here.
        Object longResult = source.collect(new LongPreferenceFlow(collector, key), continuation);
        if (longResult != suspended) {
          return unit;
        }

        return longResult;
    }
  }
}
