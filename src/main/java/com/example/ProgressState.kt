/*
 * Three states of progress: not started, running, or finished.
 */
package com.example

enum class ProgressState {
    NOT_STARTED,
    IN_PROGRESS,
    FINISHED
}
