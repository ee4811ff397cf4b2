package com.example

import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables

/**
 * Reads the storage's photovoltaics settings: the feed-in limitation, the nominal power, the
 * inverter's configuration, the meter at the grid connection, the remote limit inputs, the grid
 * operator's lock and the active power limitation.
 */
class GetPhotovoltaicsAndBatteryUseCase(
    private val emcuCommunicationRepository: PowerGridRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<EnergySystemSettings, Unit>(threadExecutor, postExecutionThread) {
    override fun buildUseCaseObservable(parameter: Unit): Observable<EnergySystemSettings> =
        Observables.zip(
            emcuCommunicationRepository.loadTimeSettings(),
            emcuCommunicationRepository.loadTemperature(),
            emcuCommunicationRepository.loadOperatingModes(),
            emcuCommunicationRepository.loadSystemInfo(),
            emcuCommunicationRepository.loadBoilerProfile(),
            emcuCommunicationRepository.isWizardDone(),
            emcuCommunicationRepository.loadProfile(),
        ) { limitation, nominalPower, configuration, meter, remoteLimit, locked, activePowerLimitation ->
            EnergySystemSettings(limitation, nominalPower, configuration, meter, remoteLimit, locked, activePowerLimitation)
        }
}
