package com.example

import io.reactivex.Completable

/** Writes whether the boiler has its own exhaust pipe or shares one. */
class SaveExhaustPipeTypeUseCase(
    private val repository: HmuCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase3<ExhaustPipeSystem>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseCompletable(parameter: ExhaustPipeSystem): Completable = repository.setExhaustPipeType(parameter)
}
