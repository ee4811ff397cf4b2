/*
 * Immutable value holding a device type, a spare part unit and a wizard flow screen.
 */
package com.example

import com.zenbetor.vizard.domain.WizardFlowScreen

data class WizardFlowSparePartSessionData(
    val deviceType: DeviceType2,
    val sparePartUnitType: SparePart,
    val lastWizardFlowScreen: WizardFlowScreen
)
