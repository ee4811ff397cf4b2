package com.example

import io.reactivex.Completable

class HmuCommandUseCase3(
    private val hmuCommunicationRepository: HmuCommunicationRepository2,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase2<HydraulicConfiguration>(threadExecutor, postExecutionThread) {
    /**
     * Returns the repository's Completable unchanged, so its errors reach the caller directly.
     */
    override fun buildUseCaseCompletable(parameter: HydraulicConfiguration): Completable {
        return hmuCommunicationRepository.saveHydraulicConfiguration(parameter)
    }
}
