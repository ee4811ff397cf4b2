/*
 * Builds an observable of InverterConfiguration by delegating to the repository's operating-mode
 * load on the executors passed to UseCase.
 */
package com.example

import io.reactivex.Observable

/**
 * Use case that loads [InverterConfiguration] from the repository.
 */
class EmcuCommunicationUseCase6(
    val emcuCommunicationRepository: PowerGridRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<InverterConfiguration, Unit>(threadExecutor, postExecutionThread) {

    /**
     * The Unit parameter is ignored.
     */
    override fun buildUseCaseObservable(parameter: Unit): Observable<InverterConfiguration> = emcuCommunicationRepository.loadOperatingModes()
}
