/*
 * Passes a ScheduleDate to the repository's transfer call and returns its Completable unchanged,
 * with no extra steps added.
 */
package com.example

class HmuTransferUseCase(private val hmuCommunicationRepository: HmuCommunicationRepository,
                         threadExecutor: ThreadExecutor, postExecutionThread: PostExecutionThread) : UseCase3<ScheduleDate>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseCompletable(parameter: ScheduleDate): Completable {
        return hmuCommunicationRepository.transferScheduleDate(parameter)
    }
}
