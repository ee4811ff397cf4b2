package com.quaterio.otx.executor.api;

/**
 * Used to listen for new results
 *
 */
public interface EventResultListener {
    /**
     * Called when a new result is available
     */
    public void newResult();
}
