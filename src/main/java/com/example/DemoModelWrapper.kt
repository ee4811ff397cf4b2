/*
 * Delegates every HbmuModel member to base except settings, which is copied once on first read,
 * with demo deviceType and softwareVersion replacing base values when non-null.
 */
package com.example

class DemoModelWrapper(val base: HbmuModel, private val configureDemoModel: ConfigurableDemoModel2) :
    HbmuModel by base {

    private val lazyModel = lazy {
        base.settings.copy(
                deviceType = configureDemoModel.deviceType ?: base.settings.deviceType,
                softwareVersion = configureDemoModel.softwareVersion ?: base.settings.softwareVersion)
    }

    override val settings: StoredDevice
        get() = lazyModel.value
}
