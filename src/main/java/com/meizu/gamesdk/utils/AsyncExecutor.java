/*
 * Runs tasks on one shared cached thread pool: threads are made as needed and idle ones reused,
 * with no ordering between tasks.
 */
package com.meizu.gamesdk.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AsyncExecutor {

	private static final ExecutorService pool = Executors.newCachedThreadPool();

	public static void execute(Runnable task) {
		pool.execute(task);
	}
}
