package com.example

import io.reactivex.Observable

class GetHmuStatusUseCase(
    private val hmuCommunicationRepository: HmuCommunicationRepository2,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase2<Country, Unit>(threadExecutor, postExecutionThread) {

    /**
     * Forwards the repository's status stream directly; the Unit parameter is not used.
     */
    public override fun buildUseCaseObservable(parameter: Unit): Observable<Country> {
        return hmuCommunicationRepository.getFuelCellCountry()
    }
}
