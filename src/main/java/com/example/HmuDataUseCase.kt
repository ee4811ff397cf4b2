/*
 * Exposes hmuCommunicationRepository's function matrix as a use case; the Unit parameter is
 * ignored and the repository observable is returned unchanged.
 */
package com.example

import io.reactivex.Observable

internal class HmuDataUseCase constructor(
    private val hmuCommunicationRepository: HmuCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<ExchangeMeterConfig, Unit>(threadExecutor, postExecutionThread) {
    override fun buildUseCaseObservable(parameter: Unit): Observable<ExchangeMeterConfig> = hmuCommunicationRepository.getFunctionMatrix()
}
