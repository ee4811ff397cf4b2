/*
 * Observable use case that ignores its Unit parameter and maps each configuration the repository
 * emits to hasFourWayDhwCombination, giving one Boolean per emission.
 */
package com.example

import io.reactivex.Observable

class HpmuConnectedUseCase(
    private val hpmuCommunicationRepository: HmuCommunicationRepository2,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<Boolean, Unit>(threadExecutor, postExecutionThread) {
    override fun buildUseCaseObservable(parameter: Unit): Observable<Boolean> {
        return hpmuCommunicationRepository.getHydraulicConfiguration().map { it.hasFourWayDhwCombination() }
    }
}
