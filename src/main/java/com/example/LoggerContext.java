/*
 * Declares a shared context that offers a name and start time, keyed objects and string
 * properties, a tracker, listener registration, message logging, and executor and scheduler access
 * with future registration.
 */
package com.example;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

public interface LoggerContext extends ng0 {
  String getName();

  long getStartTime();

  Object getState();

  wg0 getTracker();

  Object lookupObject(String key);

  void setAttribute(String key, Object value);

  void setStringProperty(String key, String value);

  ExecutorService getExecutor();

  void addListener(kg0 logEventListener);

  void logMessage(String message);

  ScheduledExecutorService getScheduler();

  void registerFuture(ScheduledFuture<?> future);

  @Override
  String getProperty(String key);
}
