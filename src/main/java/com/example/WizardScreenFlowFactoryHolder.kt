/*
 * A class whose companion Factory implements DeviceProvider, and create returns a new instance on
 * each call.
 */
package com.example

class WizardScreenFlowFactoryHolder : HeatingSettings(), HemsSettingsView {
    companion object Factory : DeviceProvider {
        override fun create(): DeviceHandle {
            return WizardScreenFlowFactoryHolder()
        }
    }
}
