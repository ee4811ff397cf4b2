/*
 * Contract with a start method and a post method that takes Runnable tasks.
 */
package com.example;

public interface Scheduler {
    void post(Runnable runnable);

    void start();
}
