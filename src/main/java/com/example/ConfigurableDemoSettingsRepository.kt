package com.example

/**
 * Decorator for settings repository in order to change settings in demo mode.
 */
class ConfigurableDemoSettingsRepository constructor(private val base: VitocalModel, private val configureDemoModel: ConfigurableDemoModel) : VitocalModel by base {

    override fun getEcuInfo(): StoredDevice {
        // Built once on first call; later changes in base are not reflected.
        return lazyModel.value
    }

    private val lazyModel = lazy {
        // Null demo values fall back to the base values.
        base.getEcuInfo().copy(deviceType = configureDemoModel.deviceType
                ?: base.getEcuInfo().deviceType,
                softwareVersion = configureDemoModel.softwareVersion
                        ?: base.getEcuInfo().softwareVersion)
    }
}
