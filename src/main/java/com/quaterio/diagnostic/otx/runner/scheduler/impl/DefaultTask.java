/*
 * Plain task holding a runnable, an id and the handle the registry sets after scheduling or
 * submitting it.
 */
package com.quaterio.diagnostic.otx.runner.scheduler.impl;

import com.quaterio.diagnostic.otx.runner.scheduler.Task;
import com.quaterio.diagnostic.otx.runner.scheduler.TaskHandle;
import com.quaterio.diagnostic.otx.runner.threadpool.ProcedureExecutionRunnable;

/**
 * Represent a runnable object scheduled for or submitted to executor
 *
 */
public class DefaultTask implements Task {

  private TaskHandle handle;

  private Runnable runnable;

  private String id;

  public DefaultTask(Runnable runnable, String id) {
      this.runnable = runnable;
      this.id = id;
  }

  @Override
  public Runnable getRunnable() {
      return runnable;
  }

  @Override
  public TaskHandle getHandle() {
      return handle;
  }

  @Override
  public String getId() {
      return id;
  }

  @Override
  public boolean cancel() {
      // The handle is cancelled first; when the runnable is a ProcedureExecutionRunnable its own
      // cancel is called too, but only the handle's result is returned, false when no handle was
      // set.
      boolean firstCancelState = handle != null ? handle.cancel() : false;
      if (runnable instanceof ProcedureExecutionRunnable) {
          ((ProcedureExecutionRunnable) runnable).cancel();
      }
      return firstCancelState;
  }

  @Override
  public void setHandle(TaskHandle handle) {
      this.handle = handle;
  }

}
