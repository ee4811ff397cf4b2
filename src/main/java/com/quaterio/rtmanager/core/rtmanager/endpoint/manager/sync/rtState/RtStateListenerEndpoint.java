/*
 * Forwards runtime state changes to a remote client: each newState call becomes a SyncTask with
 * this endpoint's sync id and task code 1. The task waits in the ListenerSynchronizer's queue
 * until the client fetches it.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.sync.rtState;

import com.quaterio.rtmanager.core.synchronizer.endpoint.ListenerSynchronizer;
import com.quaterio.rtmanager.core.synchronizer.endpoint.SyncEndpoint;
import com.quaterio.rtmanager.shared.core.state.RTState;
import com.quaterio.rtmanager.shared.core.state.RtStateListener;
import com.quaterio.rtmanager.shared.synchronizer.SyncTask;

/**
 * Runtime-side endpoint of a remote {@link RtStateListener}: task 1 carries the new state.
 */
public class RtStateListenerEndpoint implements SyncEndpoint, RtStateListener {

  private ListenerSynchronizer endpoint;

  /**
   * The ListenerSynchronizer assigns this id at registration, and the client uses it to route each
   * task to its own listener.
   */
  private int syncId;

  public RtStateListenerEndpoint(final ListenerSynchronizer endpoint, final int syncId) {
    this.endpoint = endpoint;
    this.syncId = syncId;
  }

  @Override
  public int getSyncId() {
    return syncId;
  }

  @Override
  public void newState(final RTState state) {
    endpoint.sendTask(new SyncTask(syncId, 1, state));
  }

  @Override
  public void handleTask(final SyncTask info) {
  }
}
