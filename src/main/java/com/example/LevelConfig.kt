package com.example

import com.google.gson.annotations.SerializedName as io4

import java.io.Serializable

/**
 * mode is lateinit and throws if read before being set; the numeric levels default to 0 and active
 * to false.
 */
class LevelConfig : Serializable {

    /**
     * the active state, default: false
     */
    @io4("a")
    var active: Boolean = false
    /**
     * the current selected level mode
     */
    /**
     * Sets the level mode
     */
    @io4("t")
    lateinit var mode: LevelMode
    /**
     * first level value
     */
    @io4("l_one")
    var levelOne: Int = 0
    /**
     * second level value
     */
    @io4("l_two")
    var levelTwo: Int = 0
    /**
     * third level value
     */
    @io4("l_three")
    var levelThree: Int = 0
    /**
     * which levels are enabled
     */
    @io4("l_enabled")
    var levelEnabled: Int = 0

    enum class LevelMode {
        NOTHING,
        CHANGEABLE_BY_CUSTOMER,
        UNCHANGEABLE_BY_CUSTOMER
    }
}
