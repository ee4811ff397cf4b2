/*
 * Holds four voltage-ratio and reactive-power point pairs plus one capacitive point, all
 * defaulting to 0.0, with a getter and setter for each. Gson binds JSON keys to the fields through
 * @SerializedName, and the class is also Java-serializable. toString reports only the first pair.
 */
package com.example

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Java serialization writes all nine private fields, as none is marked transient.
 */
class PowerPointRecord : Serializable {

    /**
     * Gson reads and writes these private fields directly by reflection under the keys given,
     * bypassing the getters and setters. Because the class has a no-argument constructor, a key
     * missing from the JSON leaves its field at 0.0.
     */
    @SerializedName("v_r_o") private var voltageRatioPointOne          : Double = 0.0
    @SerializedName("r_p_o") private var reactivePowerPointOne       : Double = 0.0
    @SerializedName("v_r_t") private var voltageRatioPointTwo        : Double = 0.0
    @SerializedName("r_p_t") private var reactivePowerPointTwo       : Double = 0.0
    @SerializedName("v_r_h") private var voltageRatioPointThree      : Double = 0.0
    @SerializedName("r_p_h") private var reactivePowerPointThree     : Double = 0.0
    @SerializedName("v_r_f") private var voltageRatioPointFour       : Double = 0.0
    @SerializedName("r_p_f") private var reactivePowerPointFour      : Double = 0.0
    /**
     * A single value, not paired with a reactive power like the four points above.
     */
    @SerializedName("c_p") private var capacitivePoint         : Double = 0.0


    fun getVoltageRatioPointOne          () = voltageRatioPointOne

    fun getCapacitivePoint               () = capacitivePoint
    fun setCapacitivePoint               (capacitivePoint: Double) {
        this.capacitivePoint             = capacitivePoint
    }
    fun getReactivePowerPointOne         () = reactivePowerPointOne
    fun getVoltageRatioPointTwo          () = voltageRatioPointTwo
    fun getReactivePowerPointTwo         () = reactivePowerPointTwo
    fun getVoltageRatioPointThree        () = voltageRatioPointThree
    fun getReactivePowerPointThree       () = reactivePowerPointThree
    fun getVoltageRatioPointFour         () = voltageRatioPointFour
    fun getReactivePowerPointFour        () = reactivePowerPointFour


    fun setVoltageRatioPointOne          (voltageRatioPointOne: Double) {
        this.voltageRatioPointOne        = voltageRatioPointOne
    }

    fun setReactivePowerPointOne         (reactivePowerPointOne: Double) {
        this.reactivePowerPointOne       = reactivePowerPointOne
    }
    fun setVoltageRatioPointTwo          (voltageRatioPointTwo: Double) {
        this.voltageRatioPointTwo        = voltageRatioPointTwo
    }
    fun setReactivePowerPointTwo         (reactivePowerPointTwo: Double) {
        this.reactivePowerPointTwo       = reactivePowerPointTwo
    }
    fun setVoltageRatioPointThree        (voltageRatioPointThree: Double) {
        this.voltageRatioPointThree      = voltageRatioPointThree
    }
    fun setReactivePowerPointThree       (reactivePowerPointThree: Double) {
        this.reactivePowerPointThree     = reactivePowerPointThree
    }
    fun setVoltageRatioPointFour         (voltageRatioPointFour: Double) {
        this.voltageRatioPointFour       = voltageRatioPointFour
    }
    fun setReactivePowerPointFour        (reactivePowerPointFour: Double) {
        this.reactivePowerPointFour      = reactivePowerPointFour
    }
    /**
     * Only point one is included: voltage ratio 1.0 and reactive power 0.5 give
     * "voltaRatioPointOfSuppoOne  1.0 reactPowerPointOfSuppoOne 0.5", with two spaces after the
     * first label.
     */
    override fun toString(): String {
        return "voltaRatioPointOfSuppoOne  $voltageRatioPointOne reactPowerPointOfSuppoOne $reactivePowerPointOne"
    }
}
