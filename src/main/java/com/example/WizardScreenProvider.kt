/*
 * A singleton wizard navigator whose step list is rebuilt on every read from systemConfiguration
 * and deviceInfo, both assigned from outside. The predicates come from deviceInfo's selected EMS
 * feature and wiring scheme, and all of them are false while deviceInfo is null. steps joins a
 * fixed first block, an energy-management block used only when the configuration has the EMS
 * feature, and a closing block.
 */
package com.example

import com.zenbetor.vizard.domain.WizardScreen

object WizardScreenProvider : WizardNavigator2() {
    var systemConfiguration: DeviceRelease? = null
    var deviceInfo: EnergyManagementSystemConfiguration? = null

    fun isEebusEnabled(): Boolean {
        return deviceInfo?.selectedEmsFeature == SystemCapabilities.Feature.EEBUS
    }
    fun isHemsEnabled(): Boolean {
        return deviceInfo?.selectedEmsFeature == SystemCapabilities.Feature.HOME_ENERGY_MONITORING_SYSTEM
    }
    fun isEebusDevicesVisible(): Boolean {
        // EEBUS devices are visible when EEBUS is selected, or when HEMS is selected with a
        // supported wiring scheme, and the == true comparison turns a null scheme into false.
        return isEebusEnabled() || (isHemsEnabled() && deviceInfo?.selectedWiringScheme?.let {
            ElectricalWiringOption.isSupported(it)
        } == true)
    }
    fun isHeatpumpSupported(): Boolean {
        return isHemsEnabled() && deviceInfo?.selectedWiringScheme?.let {
            ElectricalWiringOption.isSupported(it)
        } == true
    }
    fun isMeterSupported(): Boolean {
        return isHemsEnabled() && deviceInfo?.selectedWiringScheme?.let {
            ElectricalWiringOption.isMeterCompatible(it)
        } == true
    }

    override val steps: List<WizardScreenPair>
        get() {
        // A null configuration counts as having no such norm, which drops the grid connection
        // screen.
        val hasBelgianNorm = systemConfiguration?.hasFeature(DeviceFeature2.BELGIUM_ITALIAN_NORM) ?: false
        val first = listOfNotNull(
            WizardScreenPair(WizardScreen.GRID_CODE),
            WizardScreenPair(WizardScreen.REACTIVE_POWER_SETTINGS),
            WizardScreenPair(WizardScreen.ACTIVE_POWER_SETTINGS),
            WizardScreenPair(WizardScreen.GRID_GUARD_SETTINGS),
            if (hasBelgianNorm) WizardScreenPair(WizardScreen.GRID_CONNECTION_SETTINGS) else null,
            WizardScreenPair(WizardScreen.ENERGY_METER),
            WizardScreenPair(WizardScreen.SYSTEM_APPLICATION),
            WizardScreenPair(WizardScreen.PHOTOVOLTAICS_AND_BATTERY),
            WizardScreenPair(WizardScreen.CONNECTIVITY_SETTINGS),
        )

        val second = listOfNotNull(
            WizardScreenPair(WizardScreen.ENERGY_MANAGEMENT),
            if (isHemsEnabled()) WizardScreenPair(WizardScreen.ENERGY_MANAGEMENT_WIRING_SCHEME) else null,
            if (isHeatpumpSupported()) WizardScreenPair(WizardScreen.ENERGY_MANAGEMENT_HEMS_HEATPUMP_CONFIGURATION) else null,
            if (isEebusDevicesVisible()) WizardScreenPair(WizardScreen.ENERGY_MANAGEMENT_EEBUS_DEVICES) else null,
            if (isHeatpumpSupported()) WizardScreenPair(WizardScreen.ENERGY_MANAGEMENT_HEMS_HEATPUMP_STATUS) else null,
            if (isMeterSupported()) WizardScreenPair(WizardScreen.ENERGY_METER_ADDITIONAL) else null,
        )

        // The EEBUS devices screen appears here only when a configuration exists and lacks EMS,
        // while second appears only when it has EMS, so the screen is never listed twice and a
        // null configuration yields neither.
        val third = listOfNotNull(
            if (systemConfiguration?.hasFeature(DeviceFeature2.EMS) == false) WizardScreenPair(WizardScreen.ENERGY_MANAGEMENT_EEBUS_DEVICES) else null,
            WizardScreenPair(WizardScreen.BACKUP_POWER_SUPPLY, WizardScreen.NEXT_SECTION),
            WizardScreenPair(WizardScreen.TEST_BACKUP_SUPPLY),
            WizardScreenPair(WizardScreen.NEXT_SECTION, null, false)
        )

        // For example, with EMS and HEMS selected and a wiring scheme that is supported but not
        // meter-compatible, second adds five screens: energy management, wiring scheme, heat pump
        // configuration, EEBUS devices and heat pump status.
        return listOfNotNull(
            first,
            if (systemConfiguration?.hasFeature(DeviceFeature2.EMS) == true) second else null,
            third
        ).flatten()
    }
}
