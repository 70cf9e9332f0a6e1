/*
 * Reads a snapshot of system memory once, at construction: the constructor gets the
 * ActivityManager from the given context and fills memoryInfo, while runtime exposes heap figures.
 */
package app.perf.task;

import android.app.ActivityManager;
import android.content.Context;

import logging.PerfLogger;

public final class DeviceMemoryMonitor {
    public final Runtime runtime = Runtime.getRuntime();
    public final ActivityManager activityManager;
    public final ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();

    static {
        PerfLogger.getInstance();
    }

    public DeviceMemoryMonitor(Context context) {
        this.activityManager = (ActivityManager) context.getSystemService("activity");
        this.activityManager.getMemoryInfo(this.memoryInfo);
    }
}
