package com.example

import io.reactivex.Completable

/**
 * Communication use case that stores the given parameter on the EMCU.
 * @param emcuCommunicationRepository  Repository containing communication logic for EMCU devices.
 * @param threadExecutor Runs background tasks.
 * @param postExecutionThread Runs resulting tasks on UI thread.
 */
class EmcuParameterUseCase(
    private val emcuCommunicationRepository: PowerGridRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase3<ReserveChargeSettings>(threadExecutor, postExecutionThread) {

    /**
     * The returned Completable is the repository's own, so its completion and errors reach the
     * caller unchanged.
     */
    override fun buildUseCaseCompletable(parameter: ReserveChargeSettings): Completable {
        return emcuCommunicationRepository.storeWifiConfig(parameter)
    }
}
