package com.example

import com.google.gson.annotations.SerializedName as io4

import java.io.Serializable

/**
 * Intermediate class as live on hp as [index, {MinMaxDelta}]
 */
class IndexedConfig(
    @io4("index")
    val index: Int
) : Serializable {
    /**
     * Each instance starts with its own MinMaxDelta, not a shared one.
     */
    @io4("m")
    var config = MinMaxDelta()
}

typealias PumpSpeed = IndexedConfig
