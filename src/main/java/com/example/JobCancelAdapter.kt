/*
 * Exposes a coroutine Job through bx9, where cancel() cancels that job.
 */
package com.example

import kotlinx.coroutines.Job

class JobCancelAdapter(val job: Job) : bx9 {
    override fun cancel() {
        job.cancel()
    }
}
