package com.example

import io.reactivex.Observable

/** Writes the device's units and date and time formats; emits true once the device has taken it. */
class SaveUnitsAndFormatsUseCase(
    private val repository: CommonCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<Boolean, DisplaySettings>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: DisplaySettings): Observable<Boolean> =
        repository.setUnitsAndFormats(parameter).toSingleDefault(true).toObservable()
}
