/*
 * Holds energy-management settings, namely the supported and activated feature sets, the operation
 * mode and optional configurations, and derives from them which feature is active and how complete
 * setup is. Battery mode rules out the home-energy feature in selectActiveFeature,
 * isHomeEnergyActive and buildFeatureList. selectedFeature is computed once at construction from
 * buildFeatureList, while the other checks read the current property values on each call.
 */
package com.example

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The short SerializedName names are the serialized field names, so renaming them changes the stored and
 * exchanged format.
 */
class EnergyControlSettings(
    @field:SerializedName("s_f_t_c_u")
    val supportedFeaturesTelemetryControlUnit: Set<SystemCapabilities.Feature>,
    @field:SerializedName("a_f_t_c_u")
    val activatedFeaturesTelemetryControlUnit: Set<SystemCapabilities.Feature>,
    @field:SerializedName("s_t")
    val operationMode: InverterConfiguration.ApplicationType?,
    @field:SerializedName("g_e_e")
    var isEnabled: Boolean,
    @field:SerializedName("p_c_c_e_m")
    var pccEnergyMeter: EmcuCommunicationParameter,
    @field:SerializedName("s_n")
    var networkState: ShipNode? = null,
    @field:SerializedName("s_ems")
    var emsFeature: SystemCapabilities.Feature? = null,
    @field:SerializedName("s_w_s")
    var webSocketConfig: ElectricalWiringOption? = null,
    @field:SerializedName("s_a_m")
    var smartManager: SystemConfiguration2? = null
) : Serializable {

    /**
     * Null unless the home-energy item is available. Later changes to isEnabled or pccEnergyMeter
     * do not update this value.
     */
    val selectedFeature: HemsDevice? = buildFeatureList().firstOrNull { item ->
        item.feature == SystemCapabilities.Feature.HOME_ENERGY_MONITORING_SYSTEM && item.available
    }

    /**
     * Home energy takes priority, and EEBUS is chosen only when home energy is not activated. For
     * example, with activated {HOME_ENERGY_MONITORING_SYSTEM, EEBUS} in battery mode, the first
     * check fails on battery mode and the second fails because home energy is activated, so the
     * result is NOTHING.
     */
    fun selectActiveFeature(): SystemCapabilities.Feature {
        if (!isBatteryMode() && activatedFeaturesTelemetryControlUnit.contains(SystemCapabilities.Feature.HOME_ENERGY_MONITORING_SYSTEM)) {
            return SystemCapabilities.Feature.HOME_ENERGY_MONITORING_SYSTEM
        }
        if (!activatedFeaturesTelemetryControlUnit.contains(SystemCapabilities.Feature.HOME_ENERGY_MONITORING_SYSTEM) && activatedFeaturesTelemetryControlUnit.contains(
                SystemCapabilities.Feature.EEBUS)) {
            return SystemCapabilities.Feature.EEBUS
        }
        return SystemCapabilities.Feature.NOTHING
    }

    fun isFullyConfigured(): Boolean {
        return if (isHomeEnergyActive()) {
            // The comparison with == true also covers a null webSocketConfig. Setup is complete
            // only when the wiring passes ElectricalWiring.isComplete and smartManager is set.
            webSocketConfig != null && webSocketConfig?.let { ElectricalWiring.isComplete(it) } == true && smartManager != null
        } else {
            false
        }
    }

    fun shouldSendTelemetry(): Boolean {
        // This needs a valid networkState plus either EEBUS as the active feature or a complete
        // wiring config. Unlike isFullyConfigured, it does not require home energy to be active.
        return networkState?.isValid() == true && (selectActiveFeature() == SystemCapabilities.Feature.EEBUS || (webSocketConfig?.let { ElectricalWiring.isComplete(it) } == true))
    }

    fun isHomeEnergyReady(): Boolean {
        // This is weaker than isFullyConfigured, because the wiring config only has to be
        // non-null, not complete.
        return isHomeEnergyActive() && webSocketConfig != null
    }

    fun isBatteryMode(): Boolean {
        return operationMode == InverterConfiguration.ApplicationType.BATTERY
    }

    fun isEebusActivated(): Boolean {
        return activatedFeaturesTelemetryControlUnit.contains(SystemCapabilities.Feature.EEBUS)
    }

    fun isHomeEnergyActive(): Boolean {
        return !isBatteryMode() && activatedFeaturesTelemetryControlUnit.contains(SystemCapabilities.Feature.HOME_ENERGY_MONITORING_SYSTEM)
    }

    fun isPccAvailable(): Boolean {
        return pccEnergyMeter.isConfigured()
    }

    /**
     * Returns three items in a fixed order: EEBUS, home energy, then NOTHING, which is always
     * available. EEBUS availability depends on isEnabled and the supported set, while home energy
     * depends on battery mode, the supported set and a configured PCC meter.
     */
    fun buildFeatureList(): List<HemsDevice> {
        return listOf(
            HemsDevice(
                SystemCapabilities.Feature.EEBUS,
                isEnabled && supportedFeaturesTelemetryControlUnit.contains(SystemCapabilities.Feature.EEBUS),
                HemsDevice.ItemType.EXTERNAL
            ),
            HemsDevice(
                SystemCapabilities.Feature.HOME_ENERGY_MONITORING_SYSTEM,
                !isBatteryMode() && supportedFeaturesTelemetryControlUnit.contains(SystemCapabilities.Feature.HOME_ENERGY_MONITORING_SYSTEM) && isPccAvailable(),
                HemsDevice.ItemType.BUILT_IN
            ),
            HemsDevice(
                SystemCapabilities.Feature.NOTHING,
                available = true,
                HemsDevice.ItemType.NONE
            )
        )
    }

}
