package com.example

import io.reactivex.Observable

class GetCommonCommunicationUseCase(
    private val commonCommunicationRepository: CommonCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase2<BusAddressList, Unit>(threadExecutor, postExecutionThread) {

    /**
     * The Unit parameter is ignored; the repository's bus address stream is returned as is.
     */
    public override fun buildUseCaseObservable(parameter: Unit): Observable<BusAddressList> {
        return commonCommunicationRepository.observeBusAddresses()
    }
}
