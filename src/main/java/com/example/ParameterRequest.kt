/*
 * Gson-mapped navigation target naming a parameter, its ecu and an optional field structure;
 * toString lists the structure or returns "[]".
 */
package com.example

import com.google.gson.annotations.SerializedName

class ParameterRequest : AbstractNavigationTarget() {
    @SerializedName("request_parameter_value")
    public lateinit var parameterName: String

    @SerializedName("ecu")
    public lateinit var ecu: String

    @SerializedName("structure")
    public var structure: Array<ByteFieldDescriptor<*>>? = null

    override fun toString(): String = structure?.joinToString(", ") ?: "[]"
}
