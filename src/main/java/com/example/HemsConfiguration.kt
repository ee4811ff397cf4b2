package com.example

import com.example.SystemCapabilities.Feature
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * supportedFeaturesTelemetryControlUnit has no val or var, so it is neither stored nor serialized.
 */
class HemsConfiguration internal constructor(
    supportedFeaturesTelemetryControlUnit: Set<Feature>,
    @SerializedName("a_f_t_c_u") val activatedFeatures: MutableSet<Feature>,
    @SerializedName("s_w_s") var wiringMode: ElectricalWiringOption? = null,
    @SerializedName("s_e_m") var energyMeter: EmcuCommunicationParameter? = null,
    @SerializedName("c_e_m_s_f_i") var meterSource: HemsDevice? = null
) : Serializable {

    /**
     * Gets list of default meter sources ([HemsDevice]): a built in energy meter,
     * an external energy meter and a last one which represents that no meter source
     * is configured.
     *
     * @return list of default meter sources.
     */
    fun getDefaultMeterSources(): List<HemsDevice> = listOf(
        HemsDevice(
            feature = Feature.HOME_ENERGY_MONITORING_SYSTEM,
            available = true,
            type = HemsDevice.ItemType.BUILT_IN
        ),
        HemsDevice(
            feature = Feature.NOTHING,
            available = true,
            type = HemsDevice.ItemType.EXTERNAL
        ),
        HemsDevice(
            feature = Feature.NOTHING,
            available = true,
            type = HemsDevice.ItemType.NONE
        )
    )

    /**
     * Indicate, if energy meter for the system is ready, i.e. the built in meter is active
     * and an energy meter is set.
     *
     * @return indication if energy meter for the system is set
     */
    fun isEnergyMeterReady(): Boolean {
        // A set energyMeter counts only while the built-in meter is active. A leftover value from
        // another source is ignored.
        return isBuiltInMeterActive() && energyMeter != null
    }

    /**
     * Indicate, if energy meter wiring mode is set while the built in meter is active.
     *
     * @return indication if energy meter wiring mode is set
     */
    fun isWiringModeSet(): Boolean {
        // Same rule as isEnergyMeterReady: wiringMode is only meaningful with the built-in meter.
        return isBuiltInMeterActive() && wiringMode != null
    }

    /**
     * Indicate, if internal energy meter integrated in the heat pump controller is chosen as
     * the main energy meter source for the installation.
     *
     * @return flag if the energy measurement is performed by hp controller builtin meter
     */
    fun isBuiltInMeterActive(): Boolean {
        // Needs both the activated feature and a BUILT_IN meterSource. An EXTERNAL or null
        // meterSource gives false even when the feature is active.
        return activatedFeatures.contains(Feature.HOME_ENERGY_MONITORING_SYSTEM) &&
            meterSource?.type == HemsDevice.ItemType.BUILT_IN
    }
}
