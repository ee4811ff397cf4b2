package com.quaterio.rtmanager.core.synchronizer.client;

public class SyncRunnable implements Runnable {

	public final RemoteSyncManager manager;

	/**
	 * @param manager
	 *            the manager to set
	 */
	public SyncRunnable(final RemoteSyncManager manager) {
		this.manager = manager;
	}

	/**
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		// Blocks until the manager's loop exits, which ends the sync thread.
		manager.runLoop();
	}

}
