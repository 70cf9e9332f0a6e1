package tasks2;

import c3.AbstractTask;
import c3.CompleteListener;
import c3.o_2;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;

import results.ResultFactory;

/**
 * Resumes a coroutine once the task completes: with the task's result, or with a failure that
 * wraps its exception.
 */
public final class TaskContinuationListener implements CompleteListener {

    public final CancellableContinuation continuation;

    public TaskContinuationListener(CancellableContinuationImpl continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onComplete(AbstractTask task) {
        Exception exception = task.getException();
        // An exception takes precedence. Only without one is the task cast to o_2 and its flag
        // read.
        if (exception == null) {
            // A canceled task cancels the continuation
            if (((o_2) task).d) {
                continuation.k(null);
            } else {
                continuation.resumeWith(task.getResult());
            }
        } else {
            continuation.resumeWith(ResultFactory.createFailure(exception));
        }
    }
}
