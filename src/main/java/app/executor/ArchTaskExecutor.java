/*
 * A lazily created, process-wide singleton that posts runnables to the main thread through its
 * AppExecutors, building the main-thread handler on first use.
 */
package app.executor;

import android.os.Looper;

public final class ArchTaskExecutor extends ViewHost {
	public static volatile ArchTaskExecutor sInstance;

	public final AppExecutors appExecutors = new AppExecutors();

	public static final IoExecutor ioExecutor = new IoExecutor(1);

	/**
	 * The read outside the lock serves the common case. The second check inside the lock stops two
	 * racing threads from each creating an instance.
	 */
	public static ArchTaskExecutor getInstance() {
		if (sInstance != null) {
			return sInstance;
		}
		synchronized (ArchTaskExecutor.class) {
			if (sInstance == null) {
				sInstance = new ArchTaskExecutor();
			}
		}
		return sInstance;
	}

	public void postToMainThread(Runnable runnable) {
		AppExecutors appExecutors = this.appExecutors;
		if (appExecutors.mainThreadHandler == null) {
			Object object = appExecutors.lock;
			synchronized (object) {
				// Checked again under the lock, so racing callers share a single handler.
				if (appExecutors.mainThreadHandler == null) {
					appExecutors.mainThreadHandler = AppExecutors.createHandler(Looper.getMainLooper());
				}
			}
		}
		appExecutors.mainThreadHandler.post(runnable);
	}
}
