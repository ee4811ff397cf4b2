package com.example

import io.reactivex.Observable as zv9
import com.example.OptionalValue as j61

class HmuStatusUseCase(
    private val hmuCommunicationRepository: HmuCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread,
) : UseCase2<j61<GasType>, Unit>(threadExecutor, postExecutionThread) {

    /**
     * Returns the repository's gas type stream unchanged; no input is needed.
     */
    override fun buildUseCaseObservable(parameter: Unit): zv9<j61<GasType>> {
        return hmuCommunicationRepository.getGasType()
    }
}
