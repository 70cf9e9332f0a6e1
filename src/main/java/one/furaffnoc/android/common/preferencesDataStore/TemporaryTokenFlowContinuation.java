/*
 * Suspend state for StringPreferenceFlow.emit. It keeps the resume result and a label, and
 * invokeSuspend re-enters emit with a null value and this continuation so emit continues from the
 * saved state.
 */
package one.furaffnoc.android.common.preferencesDataStore;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TemporaryTokenFlowContinuation extends ContinuationImpl {
  Object spilledValue;
  int label;
  Object result;

  final StringPreferenceFlow this$0;

  public TemporaryTokenFlowContinuation(StringPreferenceFlow flow, Continuation completion) {
    super(completion);
    this.this$0 = flow;
  }

  @Override public final Object invokeSuspend(Object result) {
    this.result = result;
    // Marks the state machine as resumed
    this.label |= Integer.MIN_VALUE;
    return this.this$0.emit(null, this);
  }
}
