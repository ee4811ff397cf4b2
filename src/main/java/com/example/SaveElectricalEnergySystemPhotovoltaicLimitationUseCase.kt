/*
 * Use case that sends the photovoltaics feed-in limitation point to the inverter through the power
 * grid repository.
 */
package com.example

import io.reactivex.Completable

/** Writes the photovoltaics' feed-in limitation to the inverter. */
class SaveElectricalEnergySystemPhotovoltaicLimitationUseCase(
    private val emcuCommunicationRepository: PowerGridRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase3<FeedInLimitationPoint>(threadExecutor, postExecutionThread) {
    /**
     * The FeedInLimitationPoint is passed unchanged to saveTimeSettings, so this completes or
     * fails as that write does.
     */
    override fun buildUseCaseCompletable(parameter: FeedInLimitationPoint): Completable =
        emcuCommunicationRepository.saveTimeSettings(parameter)
}
