package com.example

/**
 * Decorator for settings repository in order to change settings in demo mode.
 */
class ConfigurableDemoSettingsRepository constructor(private val base: VitocalModel, private val configureDemoModel: ConfigurableDemoModel2) : VitocalModel by base {

    // Built once on first read; later changes in base are not reflected.
    override val settings: StoredDevice
        get() = lazyModel.value

    private val lazyModel = lazy {
        // Null demo values fall back to the base values.
        base.settings.copy(deviceType = configureDemoModel.deviceType
                ?: base.settings.deviceType,
                softwareVersion = configureDemoModel.softwareVersion
                        ?: base.settings.softwareVersion)
    }
}
