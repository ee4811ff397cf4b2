package com.quaterio.diagnostic.otx.runner.scheduler;

/**
 * 
 * Interface providing methods to encapsulate runnable instance for scheduling.
 *
 */
public interface Task {

  Runnable getRunnable();

  void setHandle(TaskHandle taskHandle);

  TaskHandle getHandle();

  /**
   * May return null or blank; the registry then generates a random UUID instead.
   */
  String getId();

  boolean cancel();

}
