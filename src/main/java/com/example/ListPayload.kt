package com.example

import com.google.gson.annotations.SerializedName as io4

import java.io.Serializable

/**
 * Entries may be null. The list is kept as passed, not copied.
 */
class ListPayload(list: MutableList<ThresholdLimits?>) : Serializable {
    @io4("list")
    val list: MutableList<ThresholdLimits?>

    init {
        this.list = list
    }
}
