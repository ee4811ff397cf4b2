/*
 * Use case with no parameter that returns the repository's gas-type stream unchanged. It emits
 * OptionalValue<GasType> on the executors passed to UseCase2.
 */
package com.example

import io.reactivex.Observable

class HmuStatusUseCase(
    private val hmuCommunicationRepository: HmuCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread,
) : UseCase2<OptionalValue<GasType>, Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: Unit): Observable<OptionalValue<GasType>> {
        return hmuCommunicationRepository.getGasType()
    }
}
