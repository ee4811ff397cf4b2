/*
 * Maps an identifier, a revision and paired upper and lower limits to and from short Gson keys.
 * Every limit starts as a fresh default object, so a key missing from the JSON keeps its default.
 * An explicit JSON null can still set a field to null despite the non-null type.
 */
package com.example

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ThresholdLimits : Serializable {
    @SerializedName("i")
    var identifier: Int = 0

    @SerializedName("r_c")
    var revision: Int = 0

    @SerializedName("u_v_l")
    var upperVoltageLimit: SelfTestResultVoltageLimit = SelfTestResultVoltageLimit()

    @SerializedName("l_v_l")
    var lowerVoltageLimit: SelfTestResultVoltageLimit = SelfTestResultVoltageLimit()

    @SerializedName("u_f_l")
    var upperFrequencyLimit: SelfTestResultFrequencyLimit = SelfTestResultFrequencyLimit()

    @SerializedName("l_f_l")
    var lowerFrequencyLimit: SelfTestResultFrequencyLimit = SelfTestResultFrequencyLimit()

    /**
     * Both temperature limits use the voltage limit type, so they share its fields and JSON shape.
     */
    @SerializedName("u_t_m_a_l")
    var upperTemperatureLimit: SelfTestResultVoltageLimit = SelfTestResultVoltageLimit()

    @SerializedName("l_t_m_a_l")
    var lowerTemperatureLimit: SelfTestResultVoltageLimit = SelfTestResultVoltageLimit()

    /**
     * Both efficiency limits use the frequency limit type and share its JSON shape.
     */
    @SerializedName("u_e_f_l")
    var upperEfficiencyLimit: SelfTestResultFrequencyLimit = SelfTestResultFrequencyLimit()

    @SerializedName("l_e_f_l")
    var lowerEfficiencyLimit: SelfTestResultFrequencyLimit = SelfTestResultFrequencyLimit()

    @SerializedName("u_s_v_l")
    var upperSupplyVoltageLimit: SelfTestResultVoltageLimit = SelfTestResultVoltageLimit()

    @SerializedName("l_s_v_l")
    var lowerSupplyVoltageLimit: SelfTestResultVoltageLimit = SelfTestResultVoltageLimit()
}

/** One inverter self-test result: the limits checked and what was measured. */
typealias InverterSelfTest = ThresholdLimits
