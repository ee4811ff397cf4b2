/*
 * Wraps the repository's loadSystemInfo call as a use case that takes no input and emits
 * EmcuCommunicationParameter values.
 */
package com.example

import io.reactivex.Observable

class EmcuCommunicationUseCase7(
    val emcuCommunicationRepository: DeviceRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread,
) : UseCase2<EmcuCommunicationParameter, Unit>(threadExecutor, postExecutionThread) {
    override fun buildUseCaseObservable(parameter: Unit): Observable<EmcuCommunicationParameter> {
        return emcuCommunicationRepository.loadSystemInfo()
    }
}
