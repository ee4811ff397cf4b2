/*
 * Adapts a ScheduledExecutorService to the scheduler interface: schedule starts a runnable that
 * repeats with a fixed delay, submit runs it once, and both wrap the resulting future in a
 * FutureTaskHandle. Input is checked before the executor is touched, and executor rejection is
 * rethrown as ScheduleException. shutdown stops the executor at once and hands back the runnables
 * that never started.
 */
package com.quaterio.diagnostic.otx.runner.scheduler.impl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.diagnostic.otx.runner.exceptions.ScheduleException;
import com.quaterio.diagnostic.otx.runner.scheduler.Task;
import com.quaterio.diagnostic.otx.runner.scheduler.TaskHandle;
import com.quaterio.diagnostic.otx.runner.scheduler.TaskScheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Default implementation of schedulable manager that utilize {@link ScheduledExecutorService} for scheduling
 * task instances.
 *
 */
public class DefaultTaskScheduler implements TaskScheduler {

  private static final Logger logger = LoggerFactory.getLogger(DefaultTaskScheduler.class);

  private ScheduledExecutorService executor;

  public DefaultTaskScheduler(ScheduledExecutorService executor) {
      this.executor = executor;
  }

  /**
   * Perform scheduling of runnable task instance using executor service.
   */
  @Override
  public TaskHandle schedule(Task task, int interval) throws ScheduleException {
      if (executor == null) {
          throw new ScheduleException("Could not schedule service with uninitailzed scheduler service");
      }
      if (task == null) {
          throw new ScheduleException("Could not schedule service with null schedulable instance");
      }
      Runnable runnable = task.getRunnable();
      if (runnable == null) {
          throw new ScheduleException("Could not schedule service with null runnable instance");
      }
      // Zero or negative intervals are rejected, since the executor needs a positive delay.
      if (interval <= 0) {
          throw new ScheduleException(
                  String.format("Could not schedule service with interval: %d", interval));
      }
      ScheduledFuture<?> future;
      try {
          // Initial delay 0 runs the task at once; the interval is in milliseconds and counts from
          // the end of one run to the start of the next, e.g. 500 with 200 ms runs starts them at
          // 0, 700 and 1400 ms. If a run throws, the executor suppresses later runs.
          future = executor.scheduleWithFixedDelay(runnable, 0L, interval, TimeUnit.MILLISECONDS);
          logger.info("Scheduled new task with interval {} in seconds", interval);
      } catch (RejectedExecutionException ree) {
          throw new ScheduleException(ree.getMessage(), ree);
      }
      return new FutureTaskHandle(future);
  }

  /**
   * Perform submitting of task instance using executor service for execution.
   */
  @Override
  public TaskHandle submit(Task task) throws ScheduleException {
      if (executor == null) {
          throw new ScheduleException("Could not submit service with uninitailzed scheduler service");
      }
      if (task == null) {
          throw new ScheduleException("Could not submit service with null executable instance");
      }
      Runnable runnable = task.getRunnable();
      if (runnable == null) {
          throw new ScheduleException("Could not submit service with null runnable instance");
      }
      Future<?> future;
      try {
          // Runs once as soon as a pool thread is free; for a Runnable, the future's result is
          // null.
          future = executor.submit(runnable);
      } catch (RejectedExecutionException ree) {
          throw new ScheduleException(ree.getMessage(), ree);
      }
      return new FutureTaskHandle(future);
  }

  @Override
  public List<Runnable> shutdown() {
      List<Runnable> pendingTasks = new ArrayList<>();
      if (executor != null) {
          logger.warn("Forcefully shutting down scheduled executor service");
          // shutdownNow interrupts running tasks and returns queued ones not yet started; after
          // it, schedule and submit fail with ScheduleException. The executor field stays set, so
          // a repeated call reaches it again.
          List<Runnable> tasks = executor.shutdownNow();
          if (tasks != null) {
              pendingTasks.addAll(tasks);
          }
      }
      return pendingTasks;
  }

}
