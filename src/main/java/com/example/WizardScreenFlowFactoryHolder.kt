package com.example

class WizardScreenFlowFactoryHolder : HeatingSettings(), HpmuModel {
    /**
     * Each create call returns a new instance, never a shared one.
     */
    companion object Factory : DeviceProvider {
        override fun create(): DeviceHandle {
            return WizardScreenFlowFactoryHolder()
        }
    }
}
