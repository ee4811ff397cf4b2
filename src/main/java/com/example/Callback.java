/*
 * Declares one no-argument hook that is invoked when some work has finished.
 */
package com.example;

public interface Callback {
    void onFinished();
}
