package com.example

import io.reactivex.Observable

/**
 * Interactor to load the selected energy meter.
 */
class SelectedEnergyMeterUseCase(
    private val hemsSessionRepository: HemsSessionRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<OptionalValue<NodeId>, Unit>(threadExecutor, postExecutionThread) {

    /**
     * The selected meter is returned as OptionalValue<NodeId>, the type this use case emits.
     */
    private fun selectedEnergyMeterOptional(): OptionalValue<NodeId> =
        OptionalValue.of(hemsSessionRepository.getHemsConfiguration().energyMeter?.let { meter ->
            NodeId().apply {
                busAddress = meter.busAddress
                busType = meter.busType
            }
        })

    /**
     * The configuration is read in the lambda handed to fromCallable, not directly in this method.
     */
    override fun buildUseCaseObservable(parameter: Unit): Observable<OptionalValue<NodeId>> =
        Observable.fromCallable { selectedEnergyMeterOptional() }
}
