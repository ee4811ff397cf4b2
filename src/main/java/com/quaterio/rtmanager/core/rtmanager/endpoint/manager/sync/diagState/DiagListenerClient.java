/*
 * Receives SyncTask messages for one wrapped RtDiagComListener and replays each as a call on it,
 * chosen by the task's info id. The ids 1 to 5 match the ones DiagListenerEndpoint puts on each
 * callback. createHandle must run first. It stores the sync id that getId reports and returns an
 * RtDiagListenerTransfer carrying the same id.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.sync.diagState;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.rtmanager.core.synchronizer.client.AbstractSyncClient;
import com.quaterio.rtmanager.core.synchronizer.client.RemoteSyncManager;
import com.quaterio.rtmanager.shared.core.RtRemoteMapper;
import com.quaterio.rtmanager.shared.core.data.elements.DiagResult;
import com.quaterio.rtmanager.shared.core.data.elements.RtDiagComListener;
import com.quaterio.rtmanager.shared.synchronizer.RemoteSynchronizer;
import com.quaterio.rtmanager.shared.synchronizer.SyncTask;
import com.quaterio.rtmanager.shared.synchronizer.SyncTransfer;

public class DiagListenerClient extends AbstractSyncClient<RtDiagComListener> {
  private static final Logger LOG = LoggerFactory.getLogger(DiagListenerClient.class);

  private int syncId;

  private RtRemoteMapper remoteMapper;

  private RemoteSyncManager syncClient;

  public DiagListenerClient(final RtDiagComListener listener, final RtRemoteMapper mapper, final RemoteSyncManager syncClient) {
    super(listener);
    remoteMapper = mapper;
    this.syncClient = syncClient;
  }

  @Override
  public void handleTask(final SyncTask info) {
    // Any failure inside is logged and swallowed, so handleTask never throws to its caller.
    // Examples are a ClassCastException from a payload of the wrong type or an index error from a
    // short array.
    try {
      final RtDiagComListener handle = getValue();
      switch (info.getInfoId()) {
      case 1:
        handle.newResultReceived((DiagResult)info.getValue());
        break;
      case 2:
        // The payload for id 2 is a three-element array: error code, vendor code, then
        // description. This is the order DiagListenerEndpoint.errorOccured packs it in.
        final Object[] val = (Object[])info.getValue();
        final Integer errorCode = (Integer)val[0];
        final Integer vendorCode = (Integer)val[1];
        final String vendorCodeDescription = (String)val[2];
        handle.errorOccured(errorCode, vendorCode, vendorCodeDescription);
        break;
      case 3:
        // The Short unboxes to the short parameter. Autoboxing in DiagListenerEndpoint.progress
        // produces a Short.
        handle.progress((Short)info.getValue());
        break;
      case 4:
        handle.info((String)info.getValue());
        break;
      case 5:
        handle.terminated();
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
  public Class<RtDiagComListener> getType() {
    return RtDiagComListener.class;
  }

  @Override
  public SyncTransfer createHandle(final int id) {
    // Kept so getId can report it; until this runs, getId returns 0.
    syncId = id;
    return new RtDiagListenerTransfer(id);
  }

  @Override
  public void update(final RemoteSynchronizer synchronizer) {

  }
}
