package com.example

/**
 * Interactor to load the selected energy meter.
 */
internal class SelectedEnergyMeterUseCase(
    private val hemsSessionRepository: HemsSessionRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<OptionalValue<NodeId>, Unit>(threadExecutor, postExecutionThread) {

    /**
     * The selected meter is returned as OptionalValue<NodeId>, the type this use case emits.
     */
    private fun selectedEnergyMeterOptional(): OptionalValue<NodeId> =
        hemsSessionRepository.getHemsConfiguration().selectedEnergyMeterPCC.toOptional()

    /**
     * The configuration is read in the lambda handed to q0, not directly in this method.
     */
    override fun buildUseCaseObservable(parameter: Unit): zv9<OptionalValue<NodeId>> =
        zv9.q0 { selectedEnergyMeterOptional() }
}
