/*
 * Serializable wrapper around a mutable list of nullable ThresholdLimits, which Gson names "list".
 */
package com.example

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ListPayload(list: MutableList<ThresholdLimits?>) : Serializable {
    @SerializedName("list")
    val list: MutableList<ThresholdLimits?>

    init {
        this.list = list
    }
}
