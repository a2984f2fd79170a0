package com.quasavel.platform.cache;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs the app's background work on a shared thread pool.
 */
public class TaskExecutor {
	/**
	 * Left non-private: the cache classes reach the instance through it directly.
	 */
	static final class InstanceHolder {
		static TaskExecutor instance = new TaskExecutor();
	}

	public static TaskExecutor getInstance() {
		return InstanceHolder.instance;
	}

	private final ExecutorService executor = Executors.newCachedThreadPool();

	private TaskExecutor() {
	}

	public final void execute(Runnable task) {
		executor.execute(task);
	}

	public final <T> Future<T> submit(Callable<T> task) {
		return executor.submit(task);
	}
}
