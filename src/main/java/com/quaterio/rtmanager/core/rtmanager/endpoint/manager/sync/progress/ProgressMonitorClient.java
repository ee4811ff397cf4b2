/*
 * Replays progress SyncTasks on a wrapped ProgressMonitor and sends cancellation the other way.
 * handleTask maps info ids 1 to 5 to beginTask, worked, subTask, setTaskName and done, as packed
 * by ProgressMonitorEndpoint. update polls the wrapped monitor. The first time it finds the
 * monitor canceled, it posts task id 6 with the id stored by createHandle.
 */
package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.sync.progress;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.rtmanager.core.synchronizer.client.AbstractSyncClient;
import com.quaterio.rtmanager.shared.core.ProgressMonitor;
import com.quaterio.rtmanager.shared.synchronizer.RemoteSynchronizer;
import com.quaterio.rtmanager.shared.synchronizer.SyncTask;
import com.quaterio.rtmanager.shared.synchronizer.SyncTransfer;

public class ProgressMonitorClient extends AbstractSyncClient<ProgressMonitor> {
  private static final Logger LOG = LoggerFactory.getLogger(ProgressMonitorClient.class);

  private int syncId;
  /**
   * Set once the cancel task is posted, so later update calls do not post it again. It is never
   * reset, so each client sends at most one cancel.
   */
  private boolean cancelSent;

  public ProgressMonitorClient(final ProgressMonitor monitor) {
    super(monitor);

  }

  @Override
  public void handleTask(final SyncTask info) {
    try {
      final ProgressMonitor handle = getValue();
      switch (info.getInfoId()) {
      case 1:
        final Object[] val = (Object[])info.getValue();
        // The payload is a two-element array: the task name, then the total work as an Integer.
        handle.beginTask((String)val[0], (Integer)val[1]);
        break;
      case 2:
        handle.worked((Integer)info.getValue());
        break;
      case 3:
        handle.subTask((String)info.getValue());
        break;
      case 4:
        handle.setTaskName((String)info.getValue());
        break;
      case 5:
        handle.done();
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
  public Class<ProgressMonitor> getType() {
    return ProgressMonitor.class;

  }

  @Override
  public SyncTransfer createHandle(final int id) {
    syncId = id;
    return new ProgressMonitorTransfer(id);
  }

  @Override
  public void update(final RemoteSynchronizer synchronizer) {
    if (!cancelSent && getValue().isCanceled()) {
      // This uses the syncId stored by createHandle; if createHandle has not run, the task carries
      // id 0.
      synchronizer.setTask(new SyncTask(syncId, 6, true));
      cancelSent = true;
    }
  }
}
