/*
 * Holds energy system settings that Gson maps from short JSON keys, and derives mode flags from
 * the feed-in limitation's activation value. Every flag reads only
 * electricalEnergySystemPhotovoltaicLimitation.activation, except isMeterConnectable, which also
 * checks the configured meter's bus.
 */
package com.example

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class EnergySystemSettings(
    @SerializedName("e_e_s_p_l")
    val electricalEnergySystemPhotovoltaicLimitation: FeedInLimitationPoint,
    @SerializedName("n_p")
    var nominalPower: Double,
    @SerializedName("e_s_c")
    val energySystemConfiguration: InverterConfiguration,
    @SerializedName("e_m")
    val configuredEnergyMeter: EmcuCommunicationParameter,
    @SerializedName("r_l_v_d_s_m")
    val remoteLimitValueDemandSideManagement: SettingInputs,
    @SerializedName("g_o_c_l")
    val gridOperatorControl: Boolean,
    @SerializedName("p_a_p_l")
    val photovoltaicsActivePowerLimitation: SetpointConfig
) :
    Serializable {

    /**
     * True for both REMOTE and REMOTE_AND_HOME_ENERGY_MANAGEMENT_SYSTEM, so the combined mode also
     * counts as remote-controlled.
     */
    val isRemoteControlled
        get() =
            electricalEnergySystemPhotovoltaicLimitation.activation == FeedInLimitationPoint.Activation.REMOTE ||
                electricalEnergySystemPhotovoltaicLimitation.activation ==
                FeedInLimitationPoint.Activation.REMOTE_AND_HOME_ENERGY_MANAGEMENT_SYSTEM

    val isActivated
        get() =
            electricalEnergySystemPhotovoltaicLimitation.activation == FeedInLimitationPoint.Activation.ACTIVATED

    /**
     * Matches HOME_ENERGY_MANAGEMENT_SYSTEM only, so the combined remote mode gives false here.
     */
    val isHomeEnergyManagementSystem
        get() =
            electricalEnergySystemPhotovoltaicLimitation.activation ==
                FeedInLimitationPoint.Activation.HOME_ENERGY_MANAGEMENT_SYSTEM

    /**
     * Needs one of the four listed activations, a bus address other than 0 and a bus type other
     * than OWN_BUS. For example, REMOTE with address 0 gives false, and any activation outside the
     * set gives false.
     */
    val isMeterConnectable
        get() =
            electricalEnergySystemPhotovoltaicLimitation.activation in setOf(
                FeedInLimitationPoint.Activation.ACTIVATED,
                FeedInLimitationPoint.Activation.REMOTE,
                FeedInLimitationPoint.Activation.HOME_ENERGY_MANAGEMENT_SYSTEM,
                FeedInLimitationPoint.Activation.REMOTE_AND_HOME_ENERGY_MANAGEMENT_SYSTEM
            ) &&
                (configuredEnergyMeter.busAddress != 0 && configuredEnergyMeter.busType != BusType2.OWN_BUS)
}
