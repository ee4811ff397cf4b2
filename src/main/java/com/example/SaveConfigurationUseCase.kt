package com.example

import io.reactivex.Completable

/** Writes the function chosen for a plug 96 input (its [DigitalInput.index]) to the boiler. */
class SaveConfigurationUseCase(
    private val repository: HmuCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase3<DigitalInput>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseCompletable(parameter: DigitalInput): Completable =
        repository.setGenericDigitalInputConfiguration(parameter)
}
