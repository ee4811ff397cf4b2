package com.example

import io.reactivex.Observable

/** The devices on the connected device's bus (its address list). */
class GetBusTopologyUseCase(
    private val commonCommunicationRepository: CommonCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<BusAddressList, Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: Unit): Observable<BusAddressList> =
        commonCommunicationRepository.getBusTopology()
}
