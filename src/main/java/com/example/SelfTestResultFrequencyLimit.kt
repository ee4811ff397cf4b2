/*
 * Result of one frequency-limit self-test, read and written by Gson through short keys. It holds
 * the measured value, the cut-off limit, value and time, and a run status; these default to zero
 * or OTHER.
 */
package com.example

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class SelfTestResultFrequencyLimit(
    @SerializedName("m_v")
    var measuredValue: Double = 0.0,
    @SerializedName("c_o_l")
    var cutOffLimit: Double = 0.0,
    @SerializedName("c_o_v")
    var cutOffValue: Double = 0.0,
    @SerializedName("c_o_t")
    var cutOffTime: Int = 0,
    @SerializedName("s")
    var status: RunStatus = RunStatus.OTHER
) : Serializable
