package com.example

import io.reactivex.Observable

/** Writes the exhaust pipe's type and length; emits true once the device has taken it. */
class SaveExhaustPipeLengthUseCase(
    private val repository: HmuCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<Boolean, ExhaustPipe>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: ExhaustPipe): Observable<Boolean> =
        repository.setExhaustPipeLength(parameter).toSingleDefault(true).toObservable()
}
