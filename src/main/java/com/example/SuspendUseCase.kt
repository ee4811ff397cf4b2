package com.example

/**
 * Use case whose work is run as a suspending call.
 */
abstract class SuspendUseCase<T> {
    /**
     * Suspends until the work for data is done, so it can only be called from a coroutine.
     */
    abstract suspend fun execute(data: T)
}
