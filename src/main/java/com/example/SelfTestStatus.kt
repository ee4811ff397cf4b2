package com.example

/**
 * Declaration order fixes ordinal values, so reordering entries changes ordinal and compareTo
 * results.
 */
enum class SelfTestStatus {

    STATUS_NOT_APPLICABLE,

    /**
     * Self test is running.
     */
    STATUS_RUNNING,

    /**
     * Self test was successful.
     */
    STATUS_SUCCESS,

    /**
     * Self test was not successful.
     */
    STATUS_FAILED,


    /**
     * Self test was never run.
     */
    STATUS_NEVER_RUNNED,

    /**
     * Self test is not started.
     */
    STATUS_NOT_STARTED,

    OTHER
}
