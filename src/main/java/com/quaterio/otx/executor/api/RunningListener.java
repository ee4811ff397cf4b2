package com.quaterio.otx.executor.api;

/**
 * Listener interface to get informed about the start and the stop of a sequence.
 *
 */
public interface RunningListener {


    /**
     * Called when execution of the sequence starts and stops.
     *
     * @param running is true when execution starts
     */
    public void runningStateChanged(boolean running);
   
}
