package com.example

/**
 * State of a test run on the device.
 */
enum class RunStatus {
    OTHER,
    STATUS_NOT_STARTED,
    STATUS_RUNNING,
    STATUS_SUCCESS,
    STATUS_FAILED,
    STATUS_NEVER_RUNNED,
    STATUS_NOT_APPLICABLE
}
