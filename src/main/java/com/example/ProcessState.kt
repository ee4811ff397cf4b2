/*
 * Enumerates the three stages of a process: idle, running, complete.
 */
package com.example

enum class ProcessState {
    IDLE,
    RUNNING,
    COMPLETE
}
