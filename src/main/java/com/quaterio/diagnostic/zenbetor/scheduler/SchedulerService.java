/*
 * Gives each user a lazily created task registry backed by its own two-thread scheduled executor,
 * and wraps the runner's ScheduleException as an INVALID_OPERATION service error. Every cancel
 * path records the cancelled execution ids in the cancelled-read cache. cancelAll also forgets the
 * user's registry and executor, so a later call starts with fresh ones.
 */
package com.quaterio.diagnostic.zenbetor.scheduler;

import com.quaterio.diagnostic.otx.runner.exceptions.ScheduleException;
import com.quaterio.diagnostic.otx.runner.scheduler.LinkedTask;
import com.quaterio.diagnostic.otx.runner.scheduler.LinkedTaskRegistry;
import com.quaterio.diagnostic.otx.runner.scheduler.impl.DefaultLinkedTaskRegistry;
import com.quaterio.diagnostic.otx.runner.scheduler.impl.DefaultTaskScheduler;
import com.quaterio.diagnostic.zenbetor.exception.RuntimeServiceException;
import com.quaterio.diagnostic.zenbetor.user.state.IUserState;
import com.quaterio.diagnostic.zenbetor.util.CanceledCyclicReadCache;
import com.quaterio.diagnostic.zenbetor.util.ErrorCode;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Runs each user's cyclic reads (VDD or memory) in their own registry; cancelled reads are
 * recorded so that their late results are not streamed.
 */
public class SchedulerService {
    private final CanceledCyclicReadCache canceledCyclicReadCache;
    private final Map<IUserState, LinkedTaskRegistry> registries = new ConcurrentHashMap<>();
    private final Map<IUserState, ScheduledExecutorService> executors = new ConcurrentHashMap<>();

    public SchedulerService(CanceledCyclicReadCache canceledCyclicReadCache) {
        this.canceledCyclicReadCache = canceledCyclicReadCache;
    }

    private LinkedTaskRegistry registry(IUserState state) {
        // The executor is created inside the registry's factory, so both appear together on a
        // user's first schedule or cancel; even a cancel for an unknown user creates them.
        return registries.computeIfAbsent(state,
                s -> new DefaultLinkedTaskRegistry(new DefaultTaskScheduler(
                        executors.computeIfAbsent(s, k -> Executors.newScheduledThreadPool(2)))));
    }

    public void schedule(IUserState state, LinkedTask task, int cycleTime) {
        try {
            // The task's own id is the key, which cancel later receives as executionId.
            registry(state).schedule(task, cycleTime, task.getId());
        } catch (ScheduleException e) {
            throw new RuntimeServiceException(e.getMessage(), e, ErrorCode.INVALID_OPERATION);
        }
    }

    public void cancel(IUserState state, String executionId) {
        // Marked cancelled before the registry call, so the id stays recorded even if that call
        // fails.
        canceledCyclicReadCache.cancel(executionId);
        try {
            registry(state).cancel(executionId);
        } catch (ScheduleException e) {
            throw new RuntimeServiceException(e.getMessage(), e, ErrorCode.INVALID_OPERATION);
        }
    }

    /**
     * Cancels the reads that run on the link with the given key (link#vci#resource).
     */
    public void cancelByLinkKey(IUserState state, String linkKey) {
        try {
            cancelled(registry(state).cancelByLinkKey(linkKey));
        } catch (ScheduleException e) {
            throw new RuntimeServiceException(e.getMessage(), e, ErrorCode.INVALID_OPERATION);
        }
    }

    public void cancelAll(IUserState state) {
        // Both entries are removed before cancelling, so registry(state) builds new ones
        // afterwards; shutdown then stops the old executor from taking new tasks.
        ScheduledExecutorService executor = executors.remove(state);
        LinkedTaskRegistry registry = registries.remove(state);
        if (registry != null) {
            cancelled(registry.cancelAll());
        }
        if (executor != null) {
            executor.shutdown();
        }
    }

    private void cancelled(Set<String> executionIds) {
        // Null means nothing was cancelled.
        if (executionIds != null) {
            executionIds.forEach(canceledCyclicReadCache::cancel);
        }
    }
}
