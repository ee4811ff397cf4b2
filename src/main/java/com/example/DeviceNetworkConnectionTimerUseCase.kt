package com.example

import io.reactivex.Observable
import java.util.concurrent.TimeUnit

/**
 * The progress (0 to 100) shown while the device leaves its access point and its gateway joins
 * the home network: one step every [STEP_MILLIS] milliseconds.
 */
class DeviceNetworkConnectionTimerUseCase(
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<Int, Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: Unit): Observable<Int> =
        Observable.intervalRange(0L, 101L, 0L, STEP_MILLIS, TimeUnit.MILLISECONDS).map { it.toInt() }

    companion object {
        const val STEP_MILLIS = 1200L
    }
}
