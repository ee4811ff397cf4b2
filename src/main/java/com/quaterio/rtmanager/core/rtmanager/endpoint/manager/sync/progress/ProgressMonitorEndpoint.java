/*
 * Acts as a ProgressMonitor whose progress calls become SyncTasks with ids 1 to 5, handed to the
 * ListenerSynchronizer. Its cancel flag is set either locally through setCanceled or by an
 * incoming task with id 6. ProgressMonitorClient posts that task once its own monitor reports
 * canceled, so isCanceled here then returns true.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.sync.progress;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.rtmanager.core.synchronizer.endpoint.ListenerSynchronizer;
import com.quaterio.rtmanager.core.synchronizer.endpoint.SyncEndpoint;
import com.quaterio.rtmanager.shared.core.ProgressMonitor;
import com.quaterio.rtmanager.shared.synchronizer.SyncTask;

public class ProgressMonitorEndpoint implements SyncEndpoint, ProgressMonitor {

  private static final Logger LOG = LoggerFactory.getLogger(ProgressMonitorEndpoint.class);

  private ListenerSynchronizer endpoint;

  /**
   * @return the syncId
   */
  @Override
  public int getSyncId() {
    return syncId;
  }

  private int syncId;

  /**
   * Starts false. Only setCanceled or task id 6 change it, and only setCanceled(false) turns it
   * back off.
   */
  private boolean canceled;

  public ProgressMonitorEndpoint(final ListenerSynchronizer endpoint, final int syncId) {
    this.endpoint = endpoint;
    this.syncId = syncId;
  }

  @Override
  public void beginTask(final String arg0, final int arg1) {
    endpoint.sendTask(new SyncTask(syncId, 1, new Object[] { arg0, new Integer(arg1) }));
  }

  @Override
  public void done() {
    // Id 5 needs no data; true only fills the value slot.
    endpoint.sendTask(new SyncTask(syncId, 5, true));
  }

  @Override
  public void internalWorked(final double arg0) {
    // do nothing

  }

  @Override
  public boolean isCanceled() {
    return canceled;
  }

  @Override
  public void setCanceled(final boolean arg0) {
    canceled = arg0;
  }

  @Override
  public void setTaskName(final String arg0) {
    endpoint.sendTask(new SyncTask(syncId, 4, arg0));
  }

  @Override
  public void subTask(final String arg0) {
    endpoint.sendTask(new SyncTask(syncId, 3, arg0));
  }

  @Override
  public void worked(final int arg0) {
    endpoint.sendTask(new SyncTask(syncId, 2, new Integer(arg0)));
  }

  @Override
  public void handleTask(final SyncTask info) {
    try {
      // Ids 1 to 5 flow out from this endpoint, so 6 is the only inbound id acted on. Any other id
      // is logged and ignored.
      switch (info.getInfoId()) {
      case 6:
        setCanceled(true);
        break;
      default:
        LOG.warn("unknown Task ID: " + info.getInfoId());
      }
    } catch (final Exception e) {
      LOG.error("Failed to comit task! " + e);
    }
  }
}
