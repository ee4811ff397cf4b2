/*
 * Declares the layer that hands a task to an executor, either repeatedly at an interval or once,
 * returning a handle, and shuts that executor down.
 */
package com.quaterio.diagnostic.otx.runner.scheduler;

import com.quaterio.diagnostic.otx.runner.exceptions.ScheduleException;

import java.util.List;

/**
 * 
 * Provides method to schedule and submit task. 
 *
 */
public interface TaskScheduler {

  TaskHandle schedule(Task task, int interval) throws ScheduleException;

  TaskHandle submit(Task task) throws ScheduleException;

  List<Runnable> shutdown();
}
