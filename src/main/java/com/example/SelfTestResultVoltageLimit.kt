/*
 * Serializable voltage-limit self-test result whose fields map to short JSON keys for Gson, with
 * value-based equality, hashing and text form written out by hand.
 */
package com.example

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Changing a SerializedName key changes the JSON format, while renaming a property does not; since
 * every parameter has a default, Kotlin also emits a no-argument constructor.
 */
class SelfTestResultVoltageLimit(
    @field:SerializedName("m_v")
    var measuredValue: Double = 0.toDouble(),
    @field:SerializedName("c_o_l")
    var cutOffLimit: Double = 0.toDouble(),
    @field:SerializedName("c_o_v")
    var cutOffValue: Double = 0.toDouble(),
    @field:SerializedName("c_o_t")
    var cutOffTime: Int = 0,
    @field:SerializedName("s")
    var status: RunStatus = RunStatus.OTHER
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelfTestResultVoltageLimit) return false

        if (measuredValue != other.measuredValue) return false
        if (cutOffLimit != other.cutOffLimit) return false
        if (cutOffValue != other.cutOffValue) return false
        if (cutOffTime != other.cutOffTime) return false
        return status == other.status
    }

    /**
     * Combines the same five fields that equals compares, so a field added to one must be added to
     * the other.
     */
    override fun hashCode(): Int {
        var result = measuredValue.hashCode()
        result = 31 * result + cutOffLimit.hashCode()
        result = 31 * result + cutOffValue.hashCode()
        result = 31 * result + cutOffTime
        result = 31 * result + status.hashCode()
        return result
    }

    override fun toString(): String {
        return "SelfTestResultVoltageLimit(measuredValue=$measuredValue, cutOffLimit=$cutOffLimit, cutOffValue=$cutOffValue, cutOffTime=$cutOffTime, status=$status)"
    }
}
