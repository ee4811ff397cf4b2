/*
 * Callback contract used by RemoteSyncManager: getType goes to registration, createHandle receives
 * the assigned id, getId routes tasks, and handleTask and update run on the sync thread.
 */
package com.quaterio.rtmanager.core.synchronizer.client;

import com.quaterio.rtmanager.shared.synchronizer.RemoteSynchronizer;
import com.quaterio.rtmanager.shared.synchronizer.SyncTask;
import com.quaterio.rtmanager.shared.synchronizer.SyncTransfer;

public interface SyncClientHandler<T> {

	public Class<T> getType();

	public void update(final RemoteSynchronizer synchronizer);

	public void handleTask(final SyncTask task);

	public SyncTransfer createHandle(final int handleID);
	
	public int getId();

}
