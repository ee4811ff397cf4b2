/*
 * Builds the additional-steps configuration for a device type and stores it in two places: the
 * static AdditionalSettingsBlock.configuration and the commissioning session repository. The
 * hydraulic configuration and the heating zones for the type are zipped together. For VITODENS_100
 * and VITODENS_050, the DHW settings are zipped in as well. Completion or failure is reported
 * through the Completable returned to the CompletableUseCase3 base.
 */
package com.example

import io.reactivex.Completable
import io.reactivex.rxkotlin.Observables

/**
 * Builds the [AdditionalStepsConfiguration] for the given device type and stores it
 * in the commissioning session.
 */
class GetAdditionalStepsConfiguration(

        private val commissioningSessionRepository: CommissioningSessionRepository,
        private val repository: HmuCommunicationRepository,
        private val getAvailableHeatingZones: ThermostatZoneProvider,
        private val getDhwConfiguration: DhwSettingsProvider,
        threadExecutor: ThreadExecutor,
        postExecutionThread: PostExecutionThread

) : CompletableUseCase3<DeviceType2>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseCompletable(parameter: DeviceType2): Completable {
        val configuration = when (parameter) {
            // Only these two types also read DHW settings. Here DHW is available when the
            // hydraulics report it and isDhwSkippable is not true, so a null flag counts as not
            // skippable. zip pairs emissions from the sources in order and emits only once every
            // source has produced one.
            DeviceType2.VITODENS_100, DeviceType2.VITODENS_050 -> Observables.zip(
                repository.getHydraulicConfiguration(),
                getAvailableHeatingZones.execute(parameter),
                getDhwConfiguration.execute()
            ).map { (hydraulic, zones, dhw) ->
                AdditionalStepsConfiguration(
                    availableHeatingCircuits = hydraulic.getAvailableCircuitIndexes(SelectedDevice.deviceType),
                    isDhwAvailable = hydraulic.isDhwAvailable(parameter) && dhw.isDhwSkippable != true,
                    deviceType = parameter,
                    availableHeatingZones = zones.toNullable()
                )
            }

            else -> Observables.zip(
                repository.getHydraulicConfiguration(),
                getAvailableHeatingZones.execute(parameter)
            ).map { (hydraulic, zones) ->
                AdditionalStepsConfiguration(
                    availableHeatingCircuits = hydraulic.getAvailableCircuitIndexes(SelectedDevice.deviceType),
                    isDhwAvailable = hydraulic.isDhwAvailable(parameter),
                    deviceType = parameter,
                    availableHeatingZones = zones.toNullable()
                )
            }
        }
        // The static block is assigned before the repository save. check throws
        // IllegalStateException when saveAdditionalStepsConfiguration returns false, which makes
        // the Completable error, but the block is already set by then.
        return configuration.switchMapCompletable {
            Completable.fromCallable {
                AdditionalSettingsBlock.configuration = it
                check(commissioningSessionRepository.saveAdditionalStepsConfiguration(it))
            }
        }
    }
}
