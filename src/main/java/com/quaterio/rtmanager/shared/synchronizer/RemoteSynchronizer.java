package com.quaterio.rtmanager.shared.synchronizer;

import java.util.Collection;

/**
 * The runtime side of the listener synchronisation as a remote client sees it.
 */
public interface RemoteSynchronizer {

	/**
	 * Registers a listener of the given type and returns its id.
	 */
	int register(Class<?> type);

	void deRegister(int id);

	/**
	 * Takes the listener calls made since the last call.
	 */
	Collection<SyncTask> getTasks();

	/**
	 * Passes a call from the client back to the listener's endpoint.
	 */
	void setTask(SyncTask task);
}
