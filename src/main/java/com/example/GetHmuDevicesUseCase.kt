/*
 * Exposes the repository's schedule stream as a use case, passing the given executor and
 * post-execution thread to the UseCase2 base.
 */
package com.example

import io.reactivex.Observable

class GetHmuDevicesUseCase(
    private val hmuCommunicationRepository: HmuCommunicationRepository2,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase2<TimeSchedule, Unit>(threadExecutor, postExecutionThread) {

    /**
     * Returns whatever observeSchedules emits; the Unit parameter carries no input.
     */
    public override fun buildUseCaseObservable(parameter: Unit): Observable<TimeSchedule> {
        return hmuCommunicationRepository.observeSchedules()
    }
}
