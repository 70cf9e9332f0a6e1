/*
 * Collects details of the running processes that share the app's uid and builds single process
 * records, and offers logging under the FirebaseCrashlytics tag. getSameUidProcesses filters the
 * ActivityManager's running processes by uid and turns each match into a ProcessDetails through
 * ProcessDetailsBuilder. All three log methods go through isLogLevelEnabled.
 */
package crashlytics.nativesession;

import shared.ProcessDetails;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.o_2;
import kotlin.collections.s_2;
import kotlin.collections.u;

import checks.Preconditions;

import builders.ProcessDetailsBuilder;

/** Crashlytics logging helpers and details of the processes associated with the application. */

public final class CrashlyticsProcesses {
  public static final CrashlyticsProcesses instance
      = new CrashlyticsProcesses();

  /** Returns details of the running processes that share this app's uid. */
  public static ArrayList getSameUidProcesses(Context context) {
    Preconditions.checkNotNull(context, "context");
    final int uid = context.getApplicationInfo().uid;
    final String crashlyticsProcess = context.getApplicationInfo().processName;
    Object service = context.getSystemService("activity");
    // If the service is not an ActivityManager, or it reports no list, the fallback below is used,
    // so the loops run without null checks.
    ActivityManager manager = (service instanceof ActivityManager) ? (ActivityManager) service : null;
    List rawList = manager != null ? manager.getRunningAppProcesses() : null;
    if (rawList == null) {
      rawList = u.f;
    }

    ArrayList platformList = s_2.r0((Iterable) rawList);
    List processes = new ArrayList();
    for (Object process : (Iterable) platformList) {
      ActivityManager.RunningAppProcessInfo process2 = (ActivityManager.RunningAppProcessInfo) process;
      if (process2.uid == uid) {
        processes.add(process);
      }
    }

    ArrayList processDetailList = new ArrayList(o_2.j0(processes));

    for (ActivityManager.RunningAppProcessInfo process : (ArrayList<ActivityManager.RunningAppProcessInfo>) processes) {
      ProcessDetailsBuilder builder = new ProcessDetailsBuilder();
      String name = process.processName;
      if (name == null) {
        // A process with a null name aborts the whole call instead of being skipped.
        throw new NullPointerException("Null processName");
      } else {
        builder.processName = name;
        builder.pid = process.pid;
        builder.importance = process.importance;
        // True only for the process whose name equals the application's main process name.
        builder.defaultProcess = Preconditions.areEqual(process.processName, crashlyticsProcess);

        processDetailList.add(builder.build());
      }
    }

    return processDetailList;
  }

  public static ProcessDetails createProcessDetails(String name, int pid, int importance, int defaultImportance) {
    // Bit 4 of the flag forces importance to 0: flag 5 (binary 101) gives 0, while flag 3 keeps
    // the passed importance. defaultProcess is always false here.
    if ((4 & defaultImportance) != 0) {
      importance = 0;
    }

    ProcessDetailsBuilder builder = new ProcessDetailsBuilder();
    builder.processName = name;
    builder.pid = pid;
    builder.importance = importance;
    builder.defaultProcess = false;

    return builder.build();
  }

  public void logDebug(String msg) {
    if (this.isLogLevelEnabled(3)) {
      Log.d("FirebaseCrashlytics", msg, null);
    }
  }

  public void logVerbose(String msg) {
    if (this.isLogLevelEnabled(2)) {
      Log.v("FirebaseCrashlytics", msg, null);
    }
  }

  public void logWarning(String msg, Exception ex) {
    if (this.isLogLevelEnabled(5)) {
      Log.w("FirebaseCrashlytics", msg, ex);
    }
  }

  public boolean isLogLevelEnabled(int level) {
    // Levels 4 and up (INFO, WARN) always pass, so logWarning always logs. Debug (3) and verbose
    // (2) pass only when Log.isLoggable allows the tag at that level.
    return 4 <= level || Log.isLoggable("FirebaseCrashlytics", level);
  }
}
