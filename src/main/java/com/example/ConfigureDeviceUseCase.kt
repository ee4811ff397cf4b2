/*
 * Runs ConfigureDeviceFlow with a null argument on the ThreadedUseCase executors, ignoring the
 * Unit parameter and emitting whatever the flow emits.
 */
package com.example

import io.reactivex.Observable

/**
 * Use case to start [ConfigureDeviceFlow].
 */
class ConfigureDeviceUseCase(
    private val configureDeviceFlow: ConfigureDeviceFlow,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : ThreadedUseCase(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: Unit): Observable<Unit> =
        configureDeviceFlow.execute(null)
}
