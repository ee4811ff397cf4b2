/*
 * Drives client-side synchronization. register gets an id from the RemoteSynchronizer, lets the
 * handler create its transfer and stores the handler, starting a daemon thread that runs runLoop
 * if none is running. Each round of that loop, under the manager's lock, fetches pending tasks,
 * routes each one to the handler whose getId matches, calls update on every handler, then waits
 * intervalMillis. When no handlers are left or a throwable escapes, the thread clears running and
 * exits, and the next registration starts a new thread.
 */
package com.quaterio.rtmanager.core.synchronizer.client;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.rtmanager.shared.synchronizer.RemoteSynchronizer;
import com.quaterio.rtmanager.shared.synchronizer.SyncTask;
import com.quaterio.rtmanager.shared.synchronizer.SyncTransfer;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class RemoteSyncManager {

	private static final Logger log = LoggerFactory.getLogger(RemoteSyncManager.class);
	/**
	 * Keyed by the handler's getId, which must equal the ids on incoming tasks for those tasks to
	 * be dispatched.
	 */
	private Map<Integer, SyncClientHandler> handlers = new HashMap<Integer, SyncClientHandler>();
	/**
	 * Guarded by this monitor; it is true while a loop thread exists, so addHandler starts at most
	 * one thread.
	 */
	private boolean running;
	private RemoteSynchronizer synchronizer;
	private int intervalMillis;

	public RemoteSyncManager(final RemoteSynchronizer synchronizer, final int intervalMillis) {
		this.synchronizer = synchronizer;
		this.intervalMillis = intervalMillis;
	}

	private synchronized void addHandler(final SyncClientHandler handler) {
		handlers.put(handler.getId(), handler);
		if (!running) {
			running = true;
			Thread thread = new Thread(new SyncRunnable(this), "Remote Sync Thread");
			thread.setDaemon(true);
			thread.start();
		}
	}

	public SyncTransfer register(final SyncClientHandler handler) {
		int handlerID = synchronizer.register(handler.getType());
		// createHandle runs before the handler is added, so no task reaches the handler before its
		// transfer exists.
		SyncTransfer transfer = handler.createHandle(handlerID);
		addHandler(handler);
		return transfer;
	}

	public void runLoop() {
		while (true) {
			synchronized (this) {
				try {
					if (!handlers.isEmpty()) {
						Collection<SyncTask> tasks = synchronizer.getTasks();
						// Updates run only in rounds that brought at least one task; an empty
						// round goes straight to waiting.
						if (tasks == null || tasks.isEmpty()) {
						}
						else {
							for (SyncTask task : tasks) {
								// Failures are caught for each task and each handler, so one
								// failing handler doesn't end the round.
								try {
									SyncClientHandler syncClientHandler = handlers.get(task.getId());
									if (syncClientHandler != null) {
										syncClientHandler.handleTask(task);
									}
								}
								catch (Exception e) {
									log.warn("Failed to operate current task!", e);
								}
							}
							for (Map.Entry<Integer, SyncClientHandler> entry : handlers.entrySet()) {
								try {
									entry.getValue().update(synchronizer);
								}
								catch (Exception e) {
									log.warn("Failed to perform Update!", e);
								}
							}
						}
					}
					else {
						running = false;
						return;
					}

					try {
						// wait releases the lock so register, unregister and clearHandlers can
						// run; their notifyAll ends the wait early, so an emptied map is noticed
						// at once.
						wait(intervalMillis);
					}
					catch (InterruptedException e) {
					}
				}
				catch (Throwable e) {
					log.error("Synchronizer endless loop error! " + e.getMessage());
					running = false;
					return;
				}
			}
		}
	}

	public synchronized void clearHandlers() {
		handlers.clear();
		notifyAll();
	}

	public synchronized void unregister(final int handlerID) {
		handlers.remove(handlerID);
		synchronizer.deRegister(handlerID);
		if (handlers.isEmpty()) {
			notifyAll();
		}
	}

}
