/*
 * Start and stop contract shared by both periodic license schedulers.
 */
package com.quaterio.periodicsync;

public interface PeriodicCheckScheduler {
    void stop();
    void start();
}
