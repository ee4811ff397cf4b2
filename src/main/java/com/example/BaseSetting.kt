package com.example

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Set point parameters
 * current - current set point
 * nominal - nominal set point
 * reserve - reserve set point
 */
abstract class BaseSetting(@Suppress("MemberVisibilityCanBePrivate") @SerializedName("i") val identifier: Int) : Serializable {
    /**
     * All three values are 0 until they are set or deserialized.
     */
    @SerializedName("c")
    var current: Int = 0

    @SerializedName("n")
    var nominal: Int = 0

    @SerializedName("r")
    var reserve: Int = 0
}
