/*
 * Holds a maintenance date and a repeat interval. The interval is picked by its position in
 * Interval, so index 2 gives SIX_MONTHS. An index outside 0..5 throws
 * ArrayIndexOutOfBoundsException.
 */
package com.example

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * date and interval of the next maintenance
 */
class MaintenanceInterval(@SerializedName("d") var day: Int, @SerializedName("m") var month: Int, @SerializedName("y")
var year: Int, intervalIndex: Int) : Serializable {

    @SerializedName("i")
    var interval: Interval = Interval.values()[intervalIndex]

    /**
     * Stored and passed indices map to these constants by declaration order.
     */
    enum class Interval {
        NO_INTERVAL,
        THREE_MONTHS,
        SIX_MONTHS,
        TWELVE_MONTHS,
        EIGHTEEN_MONTHS,
        TWENTY_FOUR_MONTHS;
    }

    fun setIntervalIndex(index: Int) {
        this.interval = Interval.values()[index]
    }
}
