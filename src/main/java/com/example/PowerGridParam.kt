/*
 * Wraps a numeric value with its limits, step width, default, a power-of-ten scale and
 * editable/visible flags, serialized by Gson under short keys. formatValue scales the value and
 * takes its decimal places from the scaled step width. equals and hashCode cover all eight
 * properties. Reading any lateinit property before it is set throws.
 */
package com.example

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlin.math.floor
import kotlin.math.log10
import kotlin.math.pow

/**
 * enclose value from power grid provider
 */
class PowerGridParam<T : Number> : Serializable {

    @SerializedName("v")
    lateinit var value: T

    @SerializedName("mi")
    lateinit var minim: T

    @SerializedName("ma")
    lateinit var maxim: T

    @SerializedName("sw")
    lateinit var stepWidth: T

    @SerializedName("d")
    lateinit var defauValue: T

    @SerializedName("e")
    var decimals: Int = 0

    @SerializedName("ir")
    var editable: Boolean = true

    @SerializedName("iv")
    var visible: Boolean = true

    /**
     * @return T as Double value with included decimal places.
     */
    fun toScaledValue(value: Number): Double = value.toDouble() * 10.0.pow(decimals.toDouble())

    fun formatValue(unit: String, rawValue: Number = this.value) :String {
        // Decimal places are minus the floor of log10 of the scaled step, never below 0. A step of
        // 0.5 gives 1 place, and a step of 5 with decimals 1 scales to 50, giving 0 places.
        val decimals = ((-floor(log10(toScaledValue(stepWidth)))).toInt()).coerceAtLeast(0)
        // String.format uses the default locale, so the decimal separator follows it. With step
        // 0.5, decimals 0, value 2.5 and unit "kW", this gives "2.5kW".
        return String.format("%." + decimals + "f%s", toScaledValue(rawValue), unit)
    }

    /**
     * overrides equals
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PowerGridParam<*>

        // != calls the boxed equals, so an Int 1 and a Double 1.0 count as different.
        if (value != other.value) return false
        if (minim != other.minim) return false
        if (maxim != other.maxim) return false
        if (stepWidth != other.stepWidth) return false
        if (defauValue != other.defauValue) return false
        if (decimals != other.decimals) return false
        if (editable != other.editable) return false
        if (visible != other.visible) return false

        return true
    }

    /**
     * overrides hash code
     */
    override fun hashCode(): Int {
        // Uses the same fields as equals, so equal objects hash alike.
        var result = value.hashCode()
        result = 31 * result + minim.hashCode()
        result = 31 * result + maxim.hashCode()
        result = 31 * result + stepWidth.hashCode()
        result = 31 * result + defauValue.hashCode()
        result = 31 * result + decimals
        result = 31 * result + editable.hashCode()
        result = 31 * result + visible.hashCode()
        return result
    }

}
