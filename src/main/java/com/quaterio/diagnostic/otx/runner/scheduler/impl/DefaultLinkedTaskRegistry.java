/*
 * Builds link-key grouping on top of the id-keyed registry: the parent stores and cancels tasks,
 * while this class keeps a map from each link key to the ids scheduled under it. Scheduling
 * validates the key, lets the parent schedule, then records the id in its group; cancelling by id
 * or by key removes ids from both the parent map and the groups. Because the parent's cancelAll
 * and replace-on-schedule steps call the overridden cancel, those paths also keep the groups in
 * step.
 */
package com.quaterio.diagnostic.otx.runner.scheduler.impl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.diagnostic.otx.runner.exceptions.ScheduleException;
import com.quaterio.diagnostic.otx.runner.scheduler.LinkedTask;
import com.quaterio.diagnostic.otx.runner.scheduler.LinkedTaskRegistry;
import com.quaterio.diagnostic.otx.runner.scheduler.TaskScheduler;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Responsible for {@link DefaultTask} scheduling.
 *
 */
public class DefaultLinkedTaskRegistry extends DefaultTaskRegistry implements LinkedTaskRegistry {

  private static final Logger logger = LoggerFactory.getLogger(DefaultLinkedTaskRegistry.class);

  /**
   * Maps a link key to the ids scheduled with it; a group is dropped once cancelling by id empties
   * it.
   */
  private Map<String, Set<String>> taskIdsByLinkKey = new ConcurrentHashMap<>();

  public DefaultLinkedTaskRegistry(TaskScheduler taskScheduler) {
      super(taskScheduler);
  }

  private static Set newIdSet(String k) {
      return new HashSet<>();
  }

  private static Set newSet(String k) {
      return new HashSet<>();
  }

  @Override
  public String schedule(LinkedTask linkedTask, int interval) throws ScheduleException {
      // The key is checked before anything is scheduled, so a task with a null or blank key throws
      // without being run or registered.
      String linkKey = linkKeyOf(linkedTask);
      String taskId = super.schedule(linkedTask, interval);
      // If the id was already registered, the parent's replace step called this class's cancel,
      // which took the id out of its old group, so it now sits only in this one.
      taskIdsByLinkKey.computeIfAbsent(linkKey, DefaultLinkedTaskRegistry::newSet).add(taskId);
      return taskId;
  }

  @Override
  public boolean cancel(String taskId) throws ScheduleException {
      // The parent validates the id and cancels first; the group cleanup below also runs when no
      // task was registered under the id and the result is false.
      boolean cancelled = super.cancel(taskId);
      Iterator<Map.Entry<String, Set<String>>> iter = taskIdsByLinkKey.entrySet().iterator();
      while (iter.hasNext()) {
          Map.Entry<String, Set<String>> entry = iter.next();
          Set<String> sheduleTaskIds = entry.getValue();
          // Stops at the first group holding the id, since scheduling keeps each id in one group;
          // a group left empty is removed so getLinkKeys no longer reports it.
          if (sheduleTaskIds.remove(taskId)) {
              if (sheduleTaskIds.isEmpty()) {
                  iter.remove();
              }
              break;
          }
      }
      return cancelled;
  }

  @Override
  public void destroy() {
      super.destroy();
      // Groups are cleared after the parent has cancelled and dropped every task, so no link keys
      // remain.
      taskIdsByLinkKey.clear();
  }

  @Override
  public void schedule(LinkedTask linkedTask, int interval, String taskId) throws ScheduleException {
      String linkKey = linkKeyOf(linkedTask);
      super.schedule(linkedTask, interval, taskId);
      taskIdsByLinkKey.computeIfAbsent(linkKey, DefaultLinkedTaskRegistry::newIdSet).add(taskId);
  }

  @Override
  public Set<String> cancelByLinkKey(String linkKey) throws ScheduleException {
      checkParam("linkKey", linkKey);
      // The group is removed before its tasks are cancelled, and the parent cancel is called
      // directly so the groups are not scanned again for each id.
      Set<String> taskIds = taskIdsByLinkKey.remove(linkKey);
      if (taskIds == null) {
          logger.warn("No scheduled task present with link key: {}", linkKey);
          return Collections.emptySet();
      }
      // A failing cancel is logged and skipped so the remaining ids are still cancelled; the
      // returned set lists every id of the group, including ones that failed or were no longer in
      // the parent map.
      for (String taskId : taskIds) {
          try {
              super.cancel(taskId);
          } catch (ScheduleException e) {
              logger.warn("Could not cancel scheduled task with id: {}", taskId);
          }
      }
      return taskIds;
  }

  @Override
  public Set<String> cancelAll() {
      // The parent's loop calls the overridden cancel for each id, which already ungroups it; the
      // clear then drops any group left.
      Set<String> taskIds = super.cancelAll();
      taskIdsByLinkKey.clear();
      return taskIds;
  }

  private static String linkKeyOf(LinkedTask linkedTask) throws ScheduleException {
      checkParam("schedulable", linkedTask);
      String linkKey = linkedTask.getLinkKey();
      // Whitespace-only keys count as blank, e.g. "  " is rejected like null.
      if ((linkKey == null) || linkKey.trim().isEmpty()) {
          throw new ScheduleException("Invalid link key is present in schedulable task");
      }
      return linkKey;
  }

  @Override
  public Set<String> getLinkKeys() {
      try {
          ensureActive();
      } catch (ScheduleException e) {
          logger.error("Task register is destroyed, there will be no active link", e);
          return Collections.emptySet();
      }
      // A read-only live view, so keys added or removed later show through it.
      return Collections.unmodifiableSet(taskIdsByLinkKey.keySet());
  }

}
