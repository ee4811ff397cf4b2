/*
 * Forwards each ConnectionListener callback to the ListenerSynchronizer as a SyncTask. The task
 * carries this endpoint's sync id, an info id from 1 to 4 and the callback's argument, and
 * LinkListenerClient maps the ids back to the same methods.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.sync.linkState;

import com.quaterio.rtmanager.core.synchronizer.endpoint.ListenerSynchronizer;
import com.quaterio.rtmanager.core.synchronizer.endpoint.SyncEndpoint;
import com.quaterio.rtmanager.shared.core.data.EcuState;
import com.quaterio.rtmanager.shared.core.data.LinkState;
import com.quaterio.rtmanager.shared.core.data.QueueState;
import com.quaterio.rtmanager.shared.core.data.elements.ConnectionListener;
import com.quaterio.rtmanager.shared.synchronizer.SyncTask;

public class LinkListenerEndpoint implements SyncEndpoint, ConnectionListener {

  private ListenerSynchronizer endpoint;

  /**
   * @return the syncId
   */
  @Override
  public int getSyncId() {
    return syncId;
  }

  private int syncId;

  public LinkListenerEndpoint(final ListenerSynchronizer endpoint, final int syncId) {
    this.endpoint = endpoint;
    this.syncId = syncId;
  }

  @Override
  public void newEcuConnectionState(final EcuState arg0) {
    endpoint.sendTask(new SyncTask(syncId, 4, arg0));
  }

  @Override
  public void newQueueState(final QueueState arg0) {
    endpoint.sendTask(new SyncTask(syncId, 3, arg0));
  }

  @Override
  public void newState(final LinkState arg0) {
    endpoint.sendTask(new SyncTask(syncId, 1, arg0));
  }

  @Override
  public void variantSelected() {
    // variantSelected has no argument, so true only fills the value slot, and the client ignores
    // it.
    endpoint.sendTask(new SyncTask(syncId, 2, true));
  }

  @Override
  public void handleTask(final SyncTask info) {

  }

}
