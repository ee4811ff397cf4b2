package com.quaterio.diagnostic.otx.runner.scheduler;

/**
 * 
 * Interface provides methods that can be performed on schedule runnable instance 
 *
 */
public interface TaskHandle {

  /**
   * In FutureTaskHandle this blocks until the task completes.
   */
  Object getResult();

  boolean cancel();
}
