/*
 * Declares one callback that shows a WiringScheme, besides the WizardNavigator members.
 */
package com.example

import com.example.ElectricalEnergyMatrix.WiringScheme

interface InstallationView : WizardNavigator {
    fun showDescription(title: WiringScheme)
}
