/*
 * Three plain task states with no data; no transitions between them are enforced.
 */
package com.example

enum class TaskState {
    IDLE,
    RUNNING,
    COMPLETE
}
