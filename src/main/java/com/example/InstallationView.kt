package com.example

interface InstallationView : WizardNavigator {
    /**
     * Receives a WiringScheme to display as the description.
     */
    fun showDescription(title: WiringScheme)
}
