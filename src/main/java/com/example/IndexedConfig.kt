package com.example

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Intermediate class as live on hp as [index, {MinMaxDelta}]
 */
class IndexedConfig(
    @SerializedName("index")
    val index: Int
) : Serializable {
    /**
     * Each instance starts with its own MinMaxDelta, not a shared one.
     */
    @SerializedName("m")
    var config = MinMaxDelta()
}

typealias PumpSpeed = IndexedConfig
