/*
 * Extends the task registry so scheduled tasks are grouped by their link key, letting a caller
 * list the keys and cancel a whole group with one call.
 */
package com.quaterio.diagnostic.otx.runner.scheduler;

import com.quaterio.diagnostic.otx.runner.exceptions.ScheduleException;

import java.util.Set;

/**
 * 
 * Provides method for managing list of task
 *
 */
public interface LinkedTaskRegistry extends TaskRegistry {

  String schedule(LinkedTask task, int interval) throws ScheduleException;

  void schedule(LinkedTask task, int interval, String taskId) throws ScheduleException;

  Set<String> cancelByLinkKey(String linkKey) throws ScheduleException;

  Set<String> getLinkKeys();
}
