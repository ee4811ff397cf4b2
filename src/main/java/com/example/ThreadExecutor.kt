package com.example

import java.util.concurrent.Executor

/**
 * Executor on which the use cases build and run their work, off the main thread.
 */
interface ThreadExecutor : Executor
