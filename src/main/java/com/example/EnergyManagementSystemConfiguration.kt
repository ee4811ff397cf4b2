package com.example

import com.example.SystemCapabilities.Feature
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The storage's (Vitocharge) energy management of this run: what the storage has activated and
 * supports, how its inverter runs, whether its LAN is on, its point of common coupling meter and
 * EEBUS partner as read, and what the energy management screens choose (the EMS feature, the wiring
 * scheme, the additional energy meter).
 */
class EnergyManagementSystemConfiguration() : Serializable {
    @SerializedName("a_f")
    var activatedFeatures: Set<Feature> = emptySet()

    @SerializedName("s_f")
    var supportedFeatures: Set<Feature> = emptySet()

    @SerializedName("a_t")
    var applicationType: InverterConfiguration.ApplicationType? = null

    /** The storage's LAN is on: it reaches the devices of the home network (EEBUS). */
    @SerializedName("e")
    var isEnabled: Boolean = false

    @SerializedName("p_e_m")
    var pccEnergyMeter: EmcuCommunicationParameter? = null

    @SerializedName("p")
    var partner: EnergyManagementSystem? = null

    @SerializedName("s_e_f")
    var selectedEmsFeature: Feature? = null

    @SerializedName("s_w_s")
    var selectedWiringScheme: ElectricalWiringOption? = null

    @SerializedName("s_a_m")
    var selectedAdditionalMeter: NodeId? = null

    /** As read from the storage; the EMS feature chosen is the one it has activated (HEMS before EEBUS), else none. */
    constructor(
        activatedFeatures: Set<Feature>,
        supportedFeatures: Set<Feature>,
        applicationType: InverterConfiguration.ApplicationType?,
        isEnabled: Boolean,
        pccEnergyMeter: EmcuCommunicationParameter
    ) : this() {
        this.activatedFeatures = activatedFeatures
        this.supportedFeatures = supportedFeatures
        this.applicationType = applicationType
        this.isEnabled = isEnabled
        this.pccEnergyMeter = pccEnergyMeter
        selectedEmsFeature = listOf(Feature.HOME_ENERGY_MONITORING_SYSTEM, Feature.EEBUS).firstOrNull { it in activatedFeatures } ?: Feature.NOTHING
    }

    val isEebusActivated: Boolean get() = Feature.EEBUS in activatedFeatures

    val isHomeEnergyActive: Boolean get() = Feature.HOME_ENERGY_MONITORING_SYSTEM in activatedFeatures

    val isBatteryMode: Boolean get() = applicationType == InverterConfiguration.ApplicationType.BATTERY

    val isPccAvailable: Boolean get() = pccEnergyMeter?.isConfigured() == true

    /** Keeps the EEBUS partner the storage holds. */
    fun setNetworkState(partner: EnergyManagementSystem) {
        this.partner = partner
    }

    /** The EMS features to choose from: none, and those of EEBUS and HEMS that the storage supports. */
    fun buildFeatureList(): List<HemsDevice> = listOfNotNull(
        HemsDevice(Feature.NOTHING, true, HemsDevice.ItemType.NONE),
        HemsDevice(Feature.EEBUS, true, HemsDevice.ItemType.EXTERNAL).takeIf { Feature.EEBUS in supportedFeatures },
        HemsDevice(Feature.HOME_ENERGY_MONITORING_SYSTEM, true, HemsDevice.ItemType.BUILT_IN)
            .takeIf { Feature.HOME_ENERGY_MONITORING_SYSTEM in supportedFeatures }
    )
}
