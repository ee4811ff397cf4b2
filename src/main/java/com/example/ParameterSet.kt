/*
 * Holds eight string parts, each empty by default, that are read from or written to JSON under
 * short serialized keys. When printed, the parts are joined in declared order with no separator.
 */
package com.example

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ParameterSet : Serializable {

    @SerializedName("i")
    var part1: String = ""

    @SerializedName("r1")
    var part2: String = ""

    @SerializedName("y")
    var part3: String = ""

    @SerializedName("p")
    var part4: String = ""

    @SerializedName("r2")
    var part5: String = ""

    @SerializedName("v3")
    var part6: String = ""

    @SerializedName("v4")
    var part7: String = ""

    @SerializedName("v5")
    var part8: String = ""

    /**
     * For example, parts "AB", "" and "C" with the rest empty print as "ABC".
     */
    override fun toString(): String {
        return "$part1$part2$part3$part4$part5$part6$part7$part8"
    }
}

/** A battery pack is listed by its identification (serial) number. */
typealias BatteryPack = ParameterSet
