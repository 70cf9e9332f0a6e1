/*
 * A single ThreadFactory whose behaviour is chosen by which constructor set mode. The delegate and
 * namePrefix fields are read as a counter, factory, String or AtomicLong depending on that mode.
 * newThread switches on mode to decide whether to wrap the runnable and how to name the thread.
 */
package app.executor;

import installation.ThreadSafeRunnable;

import java.io.Serializable;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import tasks.PriorityRunnable;

public final class NamedThreadFactory
implements ThreadFactory {
	/**
	 * Each constructor sets its own value: 0 takes AppExecutors, 1 takes no arguments, 2 takes a
	 * String, and 3 takes a String and an AtomicLong. newThread casts the other fields by this
	 * value, so they must always match it.
	 */
	public final int mode;
	public final Object delegate;
	public final Serializable namePrefix;

	public NamedThreadFactory() {
		this.mode = 1;
		this.delegate = Executors.defaultThreadFactory();
		this.namePrefix = new AtomicInteger(1);
	}

	@Override
	public Thread newThread(Runnable r) {
		switch (this.mode) {
			case 0: {
				Thread result = new Thread(r);
				// The counter starts at 0, so threads are suffixed 0, 1, 2 in creation order.
				result.setName("arch_disk_io_" + ((AtomicInteger) this.namePrefix).getAndIncrement());
				return result;
			}
			case 1: {
				Thread result = ((ThreadFactory) this.delegate).newThread(r);
				// The counter starts at 1 in this mode, so the first thread ends in -1.
				result.setName("PlayBillingLibrary-" + ((AtomicInteger) this.namePrefix).getAndIncrement());
				return result;
			}
			case 2: {
				// Every thread in this mode gets the same name, and its runnable is wrapped in a
				// PriorityRunnable with 0 as the second argument.
				PriorityRunnable priorityRunnable = new PriorityRunnable(r, 0);
				Thread result = ((ThreadFactory) this.delegate).newThread(priorityRunnable);
				result.setName((String) this.namePrefix);
				return result;
			}
			default: {
				Thread result = Executors.defaultThreadFactory().newThread(new ThreadSafeRunnable(r));
				// The suffix comes from the caller's AtomicLong, so factories that share that
				// counter never hand out the same number twice.
				result.setName((String) this.namePrefix + ((AtomicLong) this.delegate).getAndIncrement());
				return result;
			}
		}
	}

	public NamedThreadFactory(String namePrefix) {
		this.mode = 2;
		this.delegate = Executors.defaultThreadFactory();
		this.namePrefix = namePrefix;
	}

	public NamedThreadFactory(AppExecutors appExecutors) {
		this.mode = 0;
		this.delegate = appExecutors;
		this.namePrefix = new AtomicInteger(0);
	}

	public NamedThreadFactory(String namePrefix, AtomicLong counter) {
		this.mode = 3;
		this.namePrefix = namePrefix;
		this.delegate = counter;
	}
}
