/*
 * Base task that keeps the handle set after scheduling, cancels through it and carries a counter;
 * subclasses supply the runnable and id.
 */
package com.quaterio.diagnostic.otx.runner.scheduler.impl;

import com.quaterio.diagnostic.otx.runner.scheduler.Task;
import com.quaterio.diagnostic.otx.runner.scheduler.TaskHandle;

public abstract class AbstractCountedTask implements Task {

  public int count;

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
      // Returns false while no handle has been set.
      return handle != null ? handle.cancel() : false;
  }

  public int incrementCount() {
      // Pre-increment returns the new value: from the initial 0, the first call returns 1.
      return ++count;
  }

  public int getCount() {
      return count;
  }

}
