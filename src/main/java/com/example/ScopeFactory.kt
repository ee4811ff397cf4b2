/*
 * Builds a CompletableJob by handing the optional job, null by default, to JobImpl.
 */
package com.example

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job

fun createScope(job: Job? = null): CompletableJob = JobImpl(job)
