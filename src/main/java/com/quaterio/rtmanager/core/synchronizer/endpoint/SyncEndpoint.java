package com.quaterio.rtmanager.core.synchronizer.endpoint;

import com.quaterio.rtmanager.shared.synchronizer.SyncTask;

/**
 * The runtime-side stand-in of a remote listener: it turns listener calls into tasks and takes
 * the tasks the client sends back.
 */
public interface SyncEndpoint {

	int getSyncId();

	void handleTask(SyncTask task);
}
