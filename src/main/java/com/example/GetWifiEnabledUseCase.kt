/*
 * Gives a one-shot read of the Wi-Fi state from the network repository.
 */
package com.example

import io.reactivex.Observable

/**
 * Whether the phone's Wi-Fi is switched on.
 */
class GetWifiEnabledUseCase(
    private val networkConnectionRepository: NetworkConnectionRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<Boolean, Unit>(threadExecutor, postExecutionThread) {

    /**
     * take(1) ends the stream after the first value, so later Wi-Fi changes are not delivered.
     */
    override fun buildUseCaseObservable(parameter: Unit): Observable<Boolean> =
        networkConnectionRepository.isWifiEnabled.take(1)
}
