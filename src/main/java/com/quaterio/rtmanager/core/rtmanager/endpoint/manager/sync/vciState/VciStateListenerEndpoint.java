/*
 * Forwards VCI arrival and removal to a remote client as SyncTasks, all under this endpoint's sync
 * id, queued on the ListenerSynchronizer until fetched.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.sync.vciState;

import com.quaterio.rtmanager.core.synchronizer.endpoint.ListenerSynchronizer;
import com.quaterio.rtmanager.core.synchronizer.endpoint.SyncEndpoint;
import com.quaterio.rtmanager.shared.core.data.VCIData;
import com.quaterio.rtmanager.shared.core.state.VciStateListener;
import com.quaterio.rtmanager.shared.synchronizer.SyncTask;

/**
 * Runtime-side endpoint of a remote {@link VciStateListener}: task 1 a new VCI, task 2 a removed
 * one.
 */
public class VciStateListenerEndpoint implements SyncEndpoint, VciStateListener {

  private ListenerSynchronizer endpoint;

  /**
   * Fixed at construction; every task this endpoint queues carries it.
   */
  private int syncId;

  public VciStateListenerEndpoint(final ListenerSynchronizer endpoint, final int syncId) {
    this.endpoint = endpoint;
    this.syncId = syncId;
  }

  @Override
  public int getSyncId() {
    return syncId;
  }

  @Override
  public void newVciAvailable(final VCIData vci) {
    // Code 1 tells the client that this VCI became available.
    endpoint.sendTask(new SyncTask(syncId, 1, vci));
  }

  @Override
  public void vciRemoved(final VCIData vci) {
    // Code 2 carries the same kind of VCI payload, so only the code separates a removal from an
    // arrival.
    endpoint.sendTask(new SyncTask(syncId, 2, vci));
  }

  @Override
  public void handleTask(final SyncTask info) {
  }
}
