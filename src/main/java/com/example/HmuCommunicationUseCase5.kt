package com.example

import io.reactivex.Observable

/**
 * Use case that returns a [TimeSchedule] from the repository.
 *
 * @see [TimeSchedule]
 */
class HmuCommunicationUseCase5(
    val hmuCommunicationRepository: HmuCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<TimeSchedule, Unit>(threadExecutor, postExecutionThread) {

    /**
     * The Unit parameter is ignored; each build just returns the repository's loading observable.
     */
    override fun buildUseCaseObservable(parameter: Unit): Observable<TimeSchedule> = hmuCommunicationRepository.getTimeSchedule()
}
