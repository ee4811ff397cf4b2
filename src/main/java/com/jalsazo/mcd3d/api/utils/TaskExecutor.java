package com.jalsazo.mcd3d.api.utils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs tasks in the order they are handed in on a fixed number of daemon threads.
 */
public class TaskExecutor extends ThreadPoolExecutor {

	public TaskExecutor(int threads) {
		super(threads, threads, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), r -> {
			Thread t = new Thread(r, "TaskExecutor");
			t.setDaemon(true);
			return t;
		});
	}
}
