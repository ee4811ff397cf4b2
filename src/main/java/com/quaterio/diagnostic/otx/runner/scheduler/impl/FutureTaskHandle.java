/*
 * Wraps a Future so a task can be cancelled and its outcome read through the TaskHandle interface.
 */
package com.quaterio.diagnostic.otx.runner.scheduler.impl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.diagnostic.otx.runner.scheduler.TaskHandle;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Default Implementation of Task Handle that uses Future
 *
 */
public class FutureTaskHandle implements TaskHandle {

  private static final Logger logger = LoggerFactory.getLogger(FutureTaskHandle.class);

  private Future<?> future;

  public FutureTaskHandle(Future<?> future) {
      this.future = future;
  }

  @Override
  public boolean cancel() {
      boolean cancelled;
      if (future != null) {
          logger.warn("Removing unscheduled task or cancelling scheduled task forcefully");
          // Passing true interrupts the thread if the task is running; false comes back when the
          // future had already completed or been cancelled.
          cancelled = future.cancel(true);
      } else {
          logger.error("Could not cancel task with null scheduled future");
          cancelled = false;
      }
      return cancelled;
  }

  @Override
  public Object getResult() {
      Object result = null;
      try {
          // Blocks until the task ends; a failure or an interrupt is logged and yields null.
          result = future.get();
      } catch (InterruptedException e) {
          logger.warn(e.getMessage(), e);
          // Restores the interrupt flag that get cleared, so callers further up can still see the
          // interruption.
          Thread.currentThread().interrupt();
      } catch (ExecutionException e) {
          logger.warn(e.getMessage(), e);
      }
      return result;
  }

}
