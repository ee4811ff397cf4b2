package com.quaterio.rtmanager.core.rtmanager.endpoint.manager.sync.progress;

import com.quaterio.rtmanager.shared.core.ProgressMonitor;
import com.quaterio.rtmanager.shared.synchronizer.SyncTransfer;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

/**
 * Stand-in for a remote progress monitor that carries only the sync id. Its monitor methods stay
 * empty because progress reaches the real monitor through ProgressMonitorClient.handleTask.
 */
@Keep
@KeepClassMembers
public class ProgressMonitorTransfer implements ProgressMonitor, SyncTransfer {
  private final int id;

  public ProgressMonitorTransfer(final int id) {
    this.id = id;
  }

  @Override
  public int getID() {
    return id;
  }

  @Override
  public void beginTask(final String task, final int count) {
    // do nothing
  }

  @Override
  public void setTaskName(final String description) {
    // do nothing
  }

  @Override
  public void internalWorked(final double work) {
    // do nothing
  }

  @Override
  public boolean isCanceled() {
    return false;
  }

  @Override
  public void setCanceled(final boolean value) {
    // do nothing
  }

  @Override
  public void done() {
    // do nothing
  }

  @Override
  public void worked(final int work) {
    // do nothing
  }

  @Override
  public void subTask(final String name) {
    // do nothing
  }
}
