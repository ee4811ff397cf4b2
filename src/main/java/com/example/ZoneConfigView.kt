package com.example

/**
 * Defines a structure for a view allowing to configure the number of zones used.
 */
interface ZoneConfigView : WizardNavigator {

    /**
     * The number of zones used.
     */
    val zoneCount: Int

    /**
     * Flag for enabling or disabling the widget to prevent user interaction
     */
    var enabled: Boolean

    /**
     * Updates the internal state of this widget to match the given configuration
     */
    fun setConfiguration(configuration: TankConfiguration?)
}
