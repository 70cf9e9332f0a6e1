/*
 * Runnable whose int kind picks one of two actions on its payload. Kind 0 treats the payload as a
 * TaskHolder. When the holder is ready, the task either reschedules it, because the store's
 * snapshot has not yet expired, or combines two o_2 values from the holder's TaskSource and chains
 * work on the holder's executor. Any other kind treats the payload as an AppStartTrace and sets
 * its J to true when A is null.
 */
package app.tasks;

import androidx.fragment.app.e_2;

import c3.o_2;

import com.google.firebase.perf.metrics.AppStartTrace;

import functions.TaskFunction;

import java.util.Date;
import java.util.concurrent.ScheduledExecutorService;

import sources.TaskSource;

import z1.f_2;

public final class DelayedTask implements Runnable {
    /**
     * Must agree with the payload's type, or the cast in run throws ClassCastException.
     */
    public final int kind;
    public final Object payload;

    public DelayedTask(int i, Object obj) {
        this.kind = i;
        this.payload = obj;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object obj = this.payload;
        // kind selects which action this runnable performs
        switch (i) {
            case 0:
                TaskHolder deletion = (TaskHolder) obj;
                if (deletion.isReady()) {
                    Snapshot currentSnapshot;
                    Date snap;
                    Date exp;
                    currentSnapshot = deletion.store.snapshot();
                    snap = new Date(System.currentTimeMillis());
                    exp = currentSnapshot.expiry;
                    // The check is strict: with an expiry of 1000 ms and a clock also at 1000 ms,
                    // before is false and the else branch runs.
                    if (snap.before(exp)) {
                        deletion.reschedule();
                    } else {
                        TaskSource src = (TaskSource) deletion.source;

                        o_2 task1 = src.first();
                        o_2 task2 = src.second();

                        o_2 tasks;
                        tasks = f_2.h0(task1, task2);
                        TaskFunction taskFun = new TaskFunction(deletion, task1, task2, 6);
                        ScheduledExecutorService executor = deletion.executor;
                        tasks = tasks.e(executor, taskFun);
                        f_2.h0(tasks).d(executor, new e_2(deletion, 8, tasks));
                    }
                }
                return;
            default:
                AppStartTrace t = (AppStartTrace) obj;
                if (t.A == null) {
                    t.J = true;
                }
                return;
        }
    }

}
