package com.example

import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables

/**
 * Reads the inverter's backup power supply settings: its configuration, the backup box
 * configuration (spare load), the battery's recharge power and the backup box test's state.
 */
class GetBackupPowerSupplyUseCase(
    private val emcuCommunicationRepository: PowerGridRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<BackupPowerSupply, Unit>(threadExecutor, postExecutionThread) {
    override fun buildUseCaseObservable(parameter: Unit): Observable<BackupPowerSupply> =
        Observables.zip(
            emcuCommunicationRepository.loadOperatingModes(),
            emcuCommunicationRepository.loadWifiConfig(),
            emcuCommunicationRepository.loadDeviceInfo(),
            emcuCommunicationRepository.loadBoilerState(0),
        ) { inverter, spareLoad, rechargePower, testResult ->
            BackupPowerSupply(inverter, spareLoad, testResult, rechargePower)
        }
}
