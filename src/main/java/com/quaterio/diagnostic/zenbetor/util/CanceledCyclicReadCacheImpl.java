package com.quaterio.diagnostic.zenbetor.util;

import com.quaterio.diagnostic.zenbetor.listeners.ResultStreamService;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One set for all instances: the scheduler cancels into its cache and the result streams read
 * theirs.
 */
public class CanceledCyclicReadCacheImpl implements CanceledCyclicReadCache {
    private static final Set<String> CANCELED = ConcurrentHashMap.newKeySet();

    @Override
    public void cancel(String executionId) {
        CANCELED.add(executionId);
    }

    @Override
    public boolean isCanceled(String requestId) {
        return CANCELED.contains(ResultStreamService.extractExecutionId(requestId));
    }
}
