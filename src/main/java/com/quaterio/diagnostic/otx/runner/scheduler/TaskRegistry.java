/*
 * Declares a registry that schedules or submits tasks under string ids, cancels them by id or all
 * at once, lists the ids and can be destroyed. The default implementation returns the id it used
 * from the one-argument schedule and submit forms.
 */
package com.quaterio.diagnostic.otx.runner.scheduler;

import com.quaterio.diagnostic.otx.runner.exceptions.ScheduleException;

import java.util.Set;

/**
 * 
 * Provides method for managing list of task
 *
 */
public interface TaskRegistry {

  String schedule(Task task, int interval) throws ScheduleException;

  String submit(Task task) throws ScheduleException;

  void schedule(Task task, int interval, String taskId) throws ScheduleException;

  void submit(Task task, String id) throws ScheduleException;

  boolean cancel(String taskId) throws ScheduleException;

  Set<String> getTaskIds();

  Set<String> cancelAll();

  void destroy();

}
