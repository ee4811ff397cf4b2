package com.quaterio.diagnostic.zenbetor.util;

/**
 * The ids of cyclic reads that were cancelled; results of their later cycles are not streamed.
 */
public interface CanceledCyclicReadCache {
    void cancel(String executionId);

    /**
     * @param requestId an execution id, with or without its "#cycle" suffix
     */
    boolean isCanceled(String requestId);
}
