/*
 * Base task that stores the handle given after scheduling and cancels through it, returning false
 * while no handle is set; subclasses supply the runnable and id.
 */
package com.quaterio.diagnostic.otx.runner.scheduler.impl;

import com.quaterio.diagnostic.otx.runner.scheduler.Task;
import com.quaterio.diagnostic.otx.runner.scheduler.TaskHandle;

public abstract class AbstractTask implements Task {

  public TaskHandle handle;

  @Override
  public void setHandle(TaskHandle handle) {
      this.handle = handle;
  }

  @Override
  public TaskHandle getHandle() {
      return this.handle;
  }

  @Override
  public boolean cancel() {
      return handle != null ? handle.cancel() : false;
  }

}
