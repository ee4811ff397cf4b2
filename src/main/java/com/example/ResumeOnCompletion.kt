/*
 * When A is called, resumes the continuation with Unit whatever the cause.
 */
package com.example

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class ResumeOnCompletion(job: oka, private val continuation: Continuation<Unit>) : tka<oka>(job) {
    override fun A(cause: Throwable?) = continuation.resume(Unit)
    override fun toString(): String = "ResumeOnCompletion[$continuation]"
}
