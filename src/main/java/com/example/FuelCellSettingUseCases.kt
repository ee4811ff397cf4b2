/*
 * Thin use cases over the HMU repository that read and write the fuel cell's gas type and target
 * operation mode, and that report the water filling done. The getters feed
 * FuelCellSettingPresenter, and the savers complete without a value. Each one hands the thread
 * executor and post-execution thread to its base class.
 */
package com.example

import com.example.FuelCellGasTypeSetting.GasType
import io.reactivex.Completable
import io.reactivex.Observable

/** The gas the fuel cell is set to run on. */
class GetFuelCellGasTypeUseCase(
    private val hmuCommunicationRepository: HmuCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<GasType, Unit>(threadExecutor, postExecutionThread) {
    /**
     * Unwraps the gas type from the setting struct the repository emits.
     */
    override fun buildUseCaseObservable(parameter: Unit): Observable<GasType> =
        hmuCommunicationRepository.getFuelCellGasTypeSetting().map { it.fuelCellGasType }
}

class SaveFuelCellGasTypeUseCase(
    private val hmuCommunicationRepository: HmuCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : CompletableUseCase<GasType>(threadExecutor, postExecutionThread) {
    /**
     * Writes a new struct with only the gas type set; its other fields keep their defaults.
     */
    override fun buildUseCaseObservable(parameter: GasType): Completable =
        hmuCommunicationRepository.setFuelCellGasTypeSetting(FuelCellGasTypeSetting().apply { fuelCellGasType = parameter })
}

/** The fuel cell's target operation mode. */
class GetFuelCellOperatingModeUseCase(
    private val hmuCommunicationRepository: HmuCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<Options, Unit>(threadExecutor, postExecutionThread) {
    /**
     * The repository already emits Options, so the value passes straight through.
     */
    override fun buildUseCaseObservable(parameter: Unit): Observable<Options> =
        hmuCommunicationRepository.getFuelCellTargetOperationMode()
}

class SaveFuelCellOperatingModeUseCase(
    private val hmuCommunicationRepository: HmuCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : CompletableUseCase<Options>(threadExecutor, postExecutionThread) {
    override fun buildUseCaseObservable(parameter: Options): Completable =
        hmuCommunicationRepository.setFuelCellTargetOperationMode(parameter)
}

/** Tells the fuel cell that its water filling is done, so its run goes on past the filling. */
class SaveWaterFillingDoneUseCase(
    private val hmuCommunicationRepository: HmuCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : CompletableUseCase<Unit>(threadExecutor, postExecutionThread) {
    /**
     * The filling is reported as the completion notification set to COMPLETED.
     */
    override fun buildUseCaseObservable(parameter: Unit): Completable =
        hmuCommunicationRepository.setFuelCellCompletionNotification(CompletionState.COMPLETED)
}
