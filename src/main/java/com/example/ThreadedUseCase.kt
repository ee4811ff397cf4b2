/*
 * Abstract UseCase2 base fixing both type parameters to q9a, forwarding both executors.
 */
package com.example

internal abstract class ThreadedUseCase(
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase2<q9a, q9a>(threadExecutor, postExecutionThread)
