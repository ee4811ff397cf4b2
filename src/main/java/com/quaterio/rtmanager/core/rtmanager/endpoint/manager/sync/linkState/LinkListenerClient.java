/*
 * Replays SyncTasks on a wrapped ConnectionListener. Info ids 1 to 4 select newState,
 * variantSelected, newQueueState and newEcuConnectionState, matching the ids LinkListenerEndpoint
 * sends. createHandle records the sync id that getId reports and returns an RtLinkListenerTransfer
 * with that id. Before it runs, getId returns 0.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.sync.linkState;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.rtmanager.core.synchronizer.client.AbstractSyncClient;
import com.quaterio.rtmanager.shared.core.data.EcuState;
import com.quaterio.rtmanager.shared.core.data.LinkState;
import com.quaterio.rtmanager.shared.core.data.QueueState;
import com.quaterio.rtmanager.shared.core.data.elements.ConnectionListener;
import com.quaterio.rtmanager.shared.synchronizer.RemoteSynchronizer;
import com.quaterio.rtmanager.shared.synchronizer.SyncTask;
import com.quaterio.rtmanager.shared.synchronizer.SyncTransfer;

public class LinkListenerClient extends AbstractSyncClient<ConnectionListener> {
  private static final Logger LOG = LoggerFactory.getLogger(LinkListenerClient.class);

  private int syncId;

  public LinkListenerClient(final ConnectionListener listener) {
    super(listener);
  }

  @Override
  public void handleTask(final SyncTask info) {
    // A payload of the wrong type raises ClassCastException, which is caught and logged. An
    // unknown id only produces a warning, so handleTask never throws.
    try {
      final ConnectionListener handle = getValue();
      switch (info.getInfoId()) {
      case 1:
        handle.newState((LinkState)info.getValue());
        break;
      case 2:
        // The boolean sent with id 2 is not read; the id alone triggers the call.
        handle.variantSelected();
        break;
      case 3:
        handle.newQueueState((QueueState)info.getValue());
        break;
      case 4:
        handle.newEcuConnectionState((EcuState)info.getValue());
        break;
      default:
        LOG.warn("unknown Task ID: " + info.getInfoId());
      }
    } catch (final Exception e) {
      LOG.error("Failed to comit task! " + e);
    }
  }

  @Override
  public int getId() {
    return syncId;
  }

  @Override
  public Class<ConnectionListener> getType() {
    return ConnectionListener.class;
  }

  @Override
  public SyncTransfer createHandle(final int id) {
    syncId = id;
    return new RtLinkListenerTransfer(id);
  }

  @Override
  public void update(final RemoteSynchronizer synchronizer) {

  }
}
