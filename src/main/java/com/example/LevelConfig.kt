package com.example

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * mode is lateinit and throws if read before being set; the numeric levels default to 0 and active
 * to false.
 */
class LevelConfig : Serializable {

    /**
     * the active state, default: false
     */
    @SerializedName("a")
    var active: Boolean = false
    /**
     * the current selected level mode
     */
    /**
     * Sets the level mode
     */
    @SerializedName("t")
    lateinit var mode: LevelMode
    /**
     * first level value
     */
    @SerializedName("l_one")
    var levelOne: Int = 0
    /**
     * second level value
     */
    @SerializedName("l_two")
    var levelTwo: Int = 0
    /**
     * third level value
     */
    @SerializedName("l_three")
    var levelThree: Int = 0
    /**
     * which levels are enabled
     */
    @SerializedName("l_enabled")
    var levelEnabled: Int = 0

    enum class LevelMode {
        NOTHING,
        CHANGEABLE_BY_CUSTOMER,
        UNCHANGEABLE_BY_CUSTOMER
    }
}
