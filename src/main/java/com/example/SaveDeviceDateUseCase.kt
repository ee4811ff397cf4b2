/*
 * Completable use case that hands its DateSetting parameter straight to setDate on the repository,
 * and its two thread arguments go to UseCase3.
 */
package com.example

import io.reactivex.Completable

class SaveDeviceDateUseCase(
    private val commonCommunicationRepository: CommonCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase3<DateSetting>(threadExecutor, postExecutionThread) {
    override fun buildUseCaseCompletable(parameter: DateSetting): Completable {
        return commonCommunicationRepository.setDate(parameter)
    }
}
