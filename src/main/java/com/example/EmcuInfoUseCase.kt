/*
 * Use case with no parameter whose observable is exactly what the repository's loadSchedules
 * returns; the two thread arguments are passed straight to UseCase2.
 */
package com.example

import io.reactivex.Observable

class EmcuInfoUseCase(
        private val emcuCommunicationRepository: DeviceRepository,
        threadExecutor: ThreadExecutor,
        postExecutionThread: PostExecutionThread)
    : UseCase2<GridConnectionStandard, Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: Unit): Observable<GridConnectionStandard> {
        return emcuCommunicationRepository.loadSchedules()
    }
}
