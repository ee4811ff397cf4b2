package com.example

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The storage's (Vitocharge) energy management of this run as its screens choose it: the EMS
 * feature, the wiring scheme, the additional energy meter, and the point of common coupling meter.
 */
class EnergyManagementSystemConfiguration : Serializable {
    @SerializedName("s_e_f")
    var selectedEmsFeature: SystemCapabilities.Feature? = null

    @SerializedName("s_w_s")
    var selectedWiringScheme: ElectricalWiringOption? = null

    @SerializedName("s_a_m")
    var selectedAdditionalMeter: NodeId? = null

    @SerializedName("p_e_m")
    var pccEnergyMeter: EmcuCommunicationParameter? = null
}
