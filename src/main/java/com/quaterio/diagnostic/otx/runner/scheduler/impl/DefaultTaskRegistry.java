/*
 * Keeps scheduled tasks in a map from id to task and drives a TaskScheduler to run them. Each
 * schedule call first cancels any task already held under the same id, asks the scheduler for a
 * handle, stores it on the task and then registers the task; cancel removes the entry and cancels
 * through the task. Submitted tasks get a handle but are not stored in the map. After destroy,
 * every task is cancelled, the map is dropped, and the other operations throw ScheduleException or
 * return an empty set.
 */
package com.quaterio.diagnostic.otx.runner.scheduler.impl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.diagnostic.otx.runner.exceptions.ScheduleException;
import com.quaterio.diagnostic.otx.runner.scheduler.Task;
import com.quaterio.diagnostic.otx.runner.scheduler.TaskHandle;
import com.quaterio.diagnostic.otx.runner.scheduler.TaskRegistry;
import com.quaterio.diagnostic.otx.runner.scheduler.TaskScheduler;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Responsible for {@link DefaultTask} scheduling. Provides method for managing list of task 
 *
 */
public class DefaultTaskRegistry implements TaskRegistry {

  private static final Logger logger = LoggerFactory.getLogger(DefaultTaskRegistry.class);

  /**
   * Only scheduled tasks are stored here; ConcurrentHashMap lets cancelAll remove entries while it
   * iterates over the keys.
   */
  private Map<String, Task> tasksById = new ConcurrentHashMap<>();

  private TaskScheduler scheduler;

  /**
   * Set once by destroy and never reset; ensureActive checks it before schedule, submit, cancel,
   * cancelAll and getTaskIds act.
   */
  private boolean destroyed;

  public DefaultTaskRegistry(TaskScheduler scheduler) {
      this.scheduler = scheduler;
      this.destroyed = false;
  }

  /**
   * Performs scheduling of executable schedulable instance.
   */
  @Override
  public String schedule(Task task, int interval) throws ScheduleException {
      ensureActive();
      checkParam("schedulable", task);
      String taskId = task.getId();
      // A null or blank task id is replaced by a random UUID, which is returned so the caller can
      // cancel the task later.
      if ((taskId == null) || taskId.trim().isEmpty()) {
          taskId = UUID.randomUUID().toString();
          logger.info("Created unique id ({}) as schedule id is missing", taskId);
      }
      // Replacing works by cancelling first: the older task under this id is stopped and
      // unregistered before the new one starts.
      cancelIfScheduled(taskId);
      // If the scheduler throws here, the new task is not registered, while any earlier task under
      // the id has already been cancelled.
      TaskHandle handle = scheduler.schedule(task, interval);
      task.setHandle(handle);
      Task previous = tasksById.put(taskId, task);
      // Covers a different task put under the same id between the cancel above and this put; it is
      // stopped so only one task per id keeps running.
      if ((previous != null) && (previous != task)) {
          previous.cancel();
      }
      logger.info("New task scheduled with schedule id: {}", taskId);
      return taskId;
  }

  /**
   * Perform removal of scheduled task and removal from schedule registry.
   */
  @Override
  public boolean cancel(String sheduleTaskId) throws ScheduleException {
      ensureActive();
      checkParam("sheduleTaskId", sheduleTaskId);
      // Removal comes before cancelling, so the id is unregistered even if the task's cancel
      // returns false.
      Task task = tasksById.remove(sheduleTaskId);
      boolean removeState;
      if (task != null) {
          logger.info("Removed scheduled task from task registar with schedule id: {}", sheduleTaskId);
          // The result is the task's cancel result, e.g. false when the task has no handle or its
          // future had already finished or been cancelled.
          removeState = task.cancel();
          logger.info("Cancelled scheduled task with schedule id: {}", sheduleTaskId);
      } else {
          logger.info("No scheduled task present in task registar with schedule id: {}", sheduleTaskId);
          removeState = false;
      }
      return removeState;
  }

  /**
   * Retrieve schedule task id's that are currently in registry.
   */
  @Override
  public Set<String> getTaskIds() {
      try {
          ensureActive();
      } catch (ScheduleException se) {
          logger.error(se.getMessage(), se);
          return Collections.emptySet();
      }
      // A read-only live view over the map's keys, so later schedules and cancels show through it.
      return Collections.unmodifiableSet(tasksById.keySet());
  }

  /**
   * Removes all the task from registry and cancels them
   */
  @Override
  public void destroy() {
      // Must run while the registry is still active, because cancelAll returns early once
      // destroyed is set; a second destroy finds the map already null and only logs from
      // cancelAll.
      cancelAll();
      if (tasksById != null) {
          tasksById.clear();
          tasksById = null;
      }
      this.destroyed = true;
  }

  public void ensureActive() throws ScheduleException {
      if (this.destroyed) {
          throw new ScheduleException("Task registar was destroyed");
      }
  }

  @Override
  public Set<String> cancelAll() {
      try {
          ensureActive();
      } catch (ScheduleException se) {
          logger.error(se.getMessage(), se);
          return Collections.emptySet();
      }

      Set<String> taskIds = tasksById.keySet();
      // The copy is taken before cancelling because each cancel removes its key from the live key
      // set the loop walks; the copy is what is returned.
      Set<String> taskIdsCopy = new HashSet<>(taskIds);

      logger.info("Cancelling scheduled task with id's: {}", taskIds);
      for (String taskId : taskIds) {
          try {
              // Calls the overridable cancel, so a subclass's cancel runs for each id; a failure
              // is logged and the loop goes on.
              cancel(taskId);
          } catch (ScheduleException e) {
              logger.error(e.getMessage(), e);
          }
      }
      return taskIdsCopy;
  }

  @Override
  public void schedule(Task schedulable, int interval, String sheduleTaskId)
          throws ScheduleException {
      ensureActive();
      checkParam("schedulable", schedulable);
      // Unlike the one-argument form, a null or blank id is rejected rather than generated.
      checkParam("sheduleTaskId", sheduleTaskId);
      cancelIfScheduled(sheduleTaskId);
      TaskHandle taskHandle = scheduler.schedule(schedulable, interval);
      schedulable.setHandle(taskHandle);
      Task previous = tasksById.put(sheduleTaskId, schedulable);
      if ((previous != null) && (previous != schedulable)) {
          previous.cancel();
      }
      logger.info("New task scheduled with schedule id: {}", sheduleTaskId);

  }

  @Override
  public String submit(Task task) throws ScheduleException {
      ensureActive();
      checkParam("executable", task);
      String taskId = task.getId();
      // Uses the same id defaulting as schedule; a generated UUID is logged and returned.
      if ((taskId == null) || taskId.trim().isEmpty()) {
          taskId = UUID.randomUUID().toString();
          logger.info("Created unique id ({}) as execution id is missing", taskId);
      }
      // A scheduled task under the same id is cancelled and unregistered before the one-shot run
      // starts.
      cancelIfScheduled(taskId);
      TaskHandle taskHandle = scheduler.submit(task);
      // The submitted task is not put in the map, so getTaskIds, cancel and cancelAll do not see
      // it; its own cancel can still stop it through this handle.
      task.setHandle(taskHandle);
      logger.info("New task submitted with execution id: {}", taskId);
      return taskId;
  }

  @Override
  public void submit(Task task, String taskId) throws ScheduleException {
      ensureActive();
      checkParam("executable", task);
      checkParam("executionId", taskId);
      cancelIfScheduled(taskId);
      TaskHandle taskHandle = scheduler.submit(task);
      task.setHandle(taskHandle);
      logger.info("New task submitted with execution id: {}", taskId);

  }

  /**
   * Cancels a task already registered under the given id.
   */
  private void cancelIfScheduled(String scheduleId) {
      // Calls the overridable cancel, so subclasses clean up their own state for the replaced id;
      // a failure is logged instead of stopping the new schedule or submit.
      if (tasksById.containsKey(scheduleId)) {
          logger.info("Cancelling already scheduled task with id ({}) to schedule new one with same id",
                  scheduleId);
          try {
              cancel(scheduleId);
          } catch (ScheduleException e) {
              logger.error(e.getMessage(), e);
          }
      }
  }

  public static void checkParam(String name, Object object) throws ScheduleException {
      if (object == null) {
          throw new ScheduleException(String.format("Null (%s) param provided", name));
      }
      // Only objects whose exact class is String are checked for blank text, e.g. "  " gives an
      // Empty error; any other non-null object passes.
      if ((object.getClass() == String.class) && object.toString().trim().isEmpty()) {
          throw new ScheduleException(String.format("Empty (%s) param provided", name));
      }
  }

}
