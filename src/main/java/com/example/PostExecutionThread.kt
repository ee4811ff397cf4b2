package com.example

import io.reactivex.Scheduler

/**
 * Thread on which the use cases deliver their results, the main thread in the app.
 */
interface PostExecutionThread {
    val scheduler: Scheduler
}
