/*
 * PowerSettingsProvider builds a stream of ReactivePowerSettingsModel from one
 * PowerGridRepository. It pairs the loadSchedules and getDevice results and picks a set of
 * PowerGridSetting classes based on whether the device has the BELGIUM_ITALIAN_NORM feature. It
 * passes that set to loadGroupsByType. For each group list it zips six further repository streams
 * into a model, adding the list, the grid code and the device converted by toStoredDevice.
 */
package com.example

import io.reactivex.rxkotlin.Observables

class PowerSettingsProvider(val repository: PowerGridRepository) {

    /**
     * zip pairs the nth item of each source, so it waits until every source has emitted once per
     * output. flatMap does not cancel earlier inner chains, so output from several pairs can
     * interleave.
     */
    fun observeSettings() =
        Observables.zip(
            repository.loadSchedules(),
            repository.getDevice()
        )
            .flatMap { (gridCode, device) ->
                repository.loadGroupsByType(
                    gridCode,
                    if (device.hasFeature(DeviceFeature2.BELGIUM_ITALIAN_NORM)) {
                        // With the feature present, all nine setting classes pass through
                        // gridCode.filterApplicable before they are requested.
                        gridCode.filterApplicable(
                            setOf(
                                PowerGridSetting.TimeFactorTargetReactivePower::class,
                                PowerGridSetting.PowerThresholdReactivePowerIn::class,
                                PowerGridSetting.PowerThresholdReactivePowerOut::class,
                                PowerGridSetting.ActivationDelay::class,
                                PowerGridSetting.ReactivePowerLockIn::class,
                                PowerGridSetting.ReactivePowerLockOut::class,
                                PowerGridSetting.VoltageThresholdReactivePowerIn::class,
                                PowerGridSetting.VoltageThresholdReactivePowerOut::class,
                                PowerGridSetting.CosPhiMaximumLimit::class
                            )
                        )
                    } else {
                        // Without the feature, only TimeFactorTargetReactivePower is requested,
                        // and it does not pass through filterApplicable.
                        setOf(
                            PowerGridSetting.TimeFactorTargetReactivePower::class,
                        )
                    }
                )
                    .flatMap { list ->
                        Observables.zip(
                            repository.loadStatusList(),
                            repository.loadHistory(),
                            repository.loadRange(),
                            repository.loadPrimaryBoiler(),
                            repository.loadDeviceStatus(),
                            repository.isWizardDone()
                        ) { mode, powerIn, reactivePowerFixCosinusPhi, reactivePower, reactivePowerCosinusPhi, lock ->
                            ReactivePowerSettingsModel(
                                mode,
                                powerIn,
                                reactivePowerFixCosinusPhi,
                                reactivePower,
                                reactivePowerCosinusPhi,
                                list,
                                gridCode,
                                lock,
                                device.toStoredDevice()
                            )
                        }
                    }
            }
}
