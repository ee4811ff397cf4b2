/*
 * Runs a Task and returns its result, typed by the task's parameter.
 */
package com.example;

public interface ResultExecutor {
    <T> T execute3(Task<T> task);

    interface Task<T> {
        T execute();
    }
}
