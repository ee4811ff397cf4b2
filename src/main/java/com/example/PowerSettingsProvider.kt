package com.example

class PowerSettingsProvider(val repository: PowerGridRepository) {

    /**
     * zip pairs the nth emission of each source and waits until both have emitted. Because flatMap
     * is used, inner streams from earlier pairs keep running when a new pair arrives.
     */
    fun observeSettings() =
        Observables.zip(
            repository.getPowerGridCodeConfiguration(),
            repository.getDevice()
        )
            .flatMap { (gridCode, device) ->
                repository.getPowerGridCodeSettings(
                    gridCode,
                    if (device.hasFeature(DeviceFeature2.BELGIUM_ITALIAN_NORM)) {
                        // With the feature present, all nine setting classes pass through
                        // gridCode.checkSettingsValidity before they are requested.
                        gridCode.checkSettingsValidity(
                            setOf(
                                PowerGridCodeSetting.TimeFactorTargetReactivePower::class,
                                PowerGridCodeSetting.PowerThresholdReactivePowerIn::class,
                                PowerGridCodeSetting.PowerThresholdReactivePowerOut::class,
                                PowerGridCodeSetting.ActivationDelay::class,
                                PowerGridCodeSetting.ReactivePowerLockIn::class,
                                PowerGridCodeSetting.ReactivePowerLockOut::class,
                                PowerGridCodeSetting.VoltageThresholdReactivePowerIn::class,
                                PowerGridCodeSetting.VoltageThresholdReactivePowerOut::class,
                                PowerGridCodeSetting.CosPhiMaximumLimit::class
                            )
                        )
                    } else {
                        // Without the feature, only the time factor setting is requested.
                        setOf(
                            PowerGridCodeSetting.TimeFactorTargetReactivePower::class,
                        )
                    }
                )
                    .flatMap { list ->
                        Observables.zip(
                            repository.getBatteryReactivePowerMode(),
                            repository.getFixReactivePowerIn(),
                            repository.getBatteryReactivePowerFixCosinusPhi(),
                            repository.getBatteryReactivePower(),
                            repository.getBatteryReactivePowerCosinusPhi(),
                            repository.getGridOperatorConfigurationLock()
                        ) { mode, powerIn, reactivePowerFixCosinusPhi, reactivePower, reactivePowerCosinusPhi, lock ->
                            ReactivePowerSettings(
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
