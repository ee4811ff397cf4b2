package com.example

import io.reactivex.Observable as zv9

class HmuCommunicationUseCase13(
    private val hmuCommunicationRepository: HmuCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<OptionalValue<RegulationMode>, Unit>(
    threadExecutor,
    postExecutionThread
) {

    /**
     * Takes no input; the emitted mode is wrapped in OptionalValue and may itself be null.
     */
    override fun buildUseCaseObservable(parameter: Unit): zv9<OptionalValue<RegulationMode>> {
        return hmuCommunicationRepository.getRegulationMode()
    }
}
