package com.example

import io.reactivex.Completable

class LoadDataUseCase(
    private val repository: HmuCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : CompletableUseCase<MeterConfig>(threadExecutor, postExecutionThread) {

    /**
     * Writes whether the smart grid may raise the electrical heater's maximum demand. Completion and errors come from the
     * returned Completable.
     */
    override fun buildUseCaseObservable(parameter: MeterConfig): Completable {
        return repository.setElectricalHeaterSmartGridIncreaseMaxDemand(parameter)
    }
}
