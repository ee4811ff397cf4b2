/*
 * Implements RtDiagComListener by turning each callback into a SyncTask and handing it to the
 * ListenerSynchronizer. Each task carries the sync id given at construction and an info id from 1
 * to 5, which DiagListenerClient decodes back to the same methods.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.sync.diagState;

import com.quaterio.rtmanager.core.synchronizer.endpoint.ListenerSynchronizer;
import com.quaterio.rtmanager.core.synchronizer.endpoint.SyncEndpoint;
import com.quaterio.rtmanager.shared.core.data.elements.DiagResult;
import com.quaterio.rtmanager.shared.core.data.elements.RtDiagComListener;
import com.quaterio.rtmanager.shared.synchronizer.SyncTask;

import java.io.Serializable;

public class DiagListenerEndpoint implements SyncEndpoint, RtDiagComListener{

  private ListenerSynchronizer endpoint;

  /**
   * @return the syncId
   */
  @Override
  public int getSyncId() {
    return syncId;
  }

  private int syncId;

  public DiagListenerEndpoint(final ListenerSynchronizer endpoint, final int syncId) {
    this.endpoint = endpoint;
    this.syncId = syncId;
  }

  @Override
  public void errorOccured(final int arg0, final int arg1, final String arg2) {
    // The arguments are boxed into an Object[] in the order DiagListenerClient reads them back:
    // error code, vendor code, description.
    endpoint.sendTask(new SyncTask(syncId, 2, new Object[] { arg0, arg1, arg2 }));
  }

  @Override
  public void info(final String arg0) {
    endpoint.sendTask(new SyncTask(syncId, 4, arg0));
  }

  @Override
  public void newResultReceived(final DiagResult arg0) {
    // A null result also fails this instanceof check. Both null and non-serializable results
    // therefore throw IllegalArgumentException, and no task is sent.
    if (!(arg0 instanceof Serializable)) {
      throw new IllegalArgumentException();
    }
    endpoint.sendTask(new SyncTask(syncId, 1, (Serializable)arg0));
  }

  @Override
  public void progress(final short arg0) {
    endpoint.sendTask(new SyncTask(syncId, 3, arg0));
  }

  @Override
  public void terminated() {
    // Id 5 carries no data. The empty string only fills the value slot, and the client's
    // terminated case never reads it.
    endpoint.sendTask(new SyncTask(syncId, 5, ""));

  }

  @Override
  public void handleTask(final SyncTask info) {

  }
}
