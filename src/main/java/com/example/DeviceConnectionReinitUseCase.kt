package com.example

import io.reactivex.Observable

/**
 * Drops the connection to the device and connects again (on the network the phone is on now);
 * emits true once the new connection stands.
 */
class DeviceConnectionReinitUseCase(
    private val commonCommunicationRepository: CommonCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<Boolean, Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: Unit): Observable<Boolean> =
        commonCommunicationRepository.disconnect()
            .andThen(Observable.defer { commonCommunicationRepository.observeConnection() })
            .filter { it }
            .take(1)
}
