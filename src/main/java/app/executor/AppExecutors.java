/*
 * Holds what the app needs to post work to the main thread, plus a fixed pool of four threads
 * whose names come from NamedThreadFactory in mode 0. The lock and the volatile handler field let
 * ArchTaskExecutor create the main-thread handler lazily and only once.
 */
package app.executor;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AppExecutors extends ViewHost {
	public final Object lock = new Object();
	public volatile Handler mainThreadHandler;
	public final ExecutorService diskIO = Executors.newFixedThreadPool(4, new NamedThreadFactory(this));

	/**
	 * On API 28 and later this defers to AsyncHandlers.create. Earlier releases reach the hidden
	 * three-argument constructor by reflection, and any reflective failure falls back to a plain
	 * Handler on the same looper.
	 */
	public static Handler createHandler(Looper looper) {
		Handler handler;
		if (Build.VERSION.SDK_INT >= 28) {
			return AsyncHandlers.create(looper);
		}
		try {
			// Uses the hidden async constructor before API 28
			handler = Handler.class.getDeclaredConstructor(Looper.class, Handler.Callback.class, Boolean.TYPE).newInstance(looper, null, true);
		} catch (IllegalAccessException | InstantiationException | NoSuchMethodException illegalAccessException) {
			return new Handler(looper);
		} catch (InvocationTargetException invocationTargetException) {
			return new Handler(looper);
		}
		return handler;
	}
}
