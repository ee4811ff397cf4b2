/*
 * Holds three operating points, each a power ratio, a cos phi and an excitation type. Gson reads
 * and writes them under short keys, and the class is Java-serialisable.
 */
package com.example

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PowerPointSettings : Serializable {

    @SerializedName("p_r_o")
    var powerRatioOne: Double = 0.0

    @SerializedName("c_p_o")
    var cosPhiOne: Double = 0.0

    @SerializedName("p_r_t")
    var powerRatioTwo: Double = 0.0

    @SerializedName("c_p_t")
    var cosPhiTwo: Double = 0.0

    @SerializedName("p_r_h")
    var powerRatioThree: Double = 0.0

    @SerializedName("c_p_h")
    var cosPhiThree: Double = 0.0

    /**
     * All three excitation types start as overexcitation until they are set.
     */
    @SerializedName("t_o_e_o")
    var energyTypeOne: ExcitationType = ExcitationType.OVEREXITATION

    @SerializedName("t_o_e_t")
    var energyTypeTwo: ExcitationType = ExcitationType.OVEREXITATION

    @SerializedName("t_o_e_h")
    var energyTypeThree: ExcitationType = ExcitationType.OVEREXITATION


    /**
     * Only the first point's ratio and cos phi appear in this text.
     */
    override fun toString() = "powerRatioPointOfSuppoOne  $powerRatioOne " +
            "cosPhiPointOfSuppoOne $cosPhiOne"
}
