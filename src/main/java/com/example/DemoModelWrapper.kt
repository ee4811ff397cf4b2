package com.example

class DemoModelWrapper(val base: HbmuModel, private val configureDemoModel: ConfigurableDemoModel2) :
    HbmuModel by base {

    /**
     * Built once, on first access; null demo options keep the base identification values.
     */
    private val lazyModel = lazy {
        base.getIdentification().copy(
                deviceType = configureDemoModel.deviceType ?: base.getIdentification().deviceType,
                softwareVersion = configureDemoModel.softwareVersion ?: base.getIdentification().softwareVersion)
    }

    override fun getIdentification() = lazyModel.value
}
