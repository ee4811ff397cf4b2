package com.example

import io.reactivex.Observable as zv9
import kotlin.Unit as Unit2

class GetHmuStatusUseCase(
    private val hmuCommunicationRepository: HmuCommunicationRepository2,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase2<Country, Unit2>(threadExecutor, postExecutionThread) {

    /**
     * Forwards the repository's status stream directly; the Unit2 parameter is not used.
     */
    public override fun buildUseCaseObservable(parameter: Unit2): zv9<Country> {
        return hmuCommunicationRepository.getFuelCellCountry()
    }
}
