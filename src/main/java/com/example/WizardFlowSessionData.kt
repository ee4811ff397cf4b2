/*
 * An immutable pairing of a device type with its last wizard flow screen.
 */
package com.example

import com.zenbetor.vizard.domain.WizardFlowScreen

data class WizardFlowSessionData(
    val deviceType: DeviceType2,
    val lastWizardFlowScreen: WizardFlowScreen
)
