package com.example

import java.io.Serializable

/**
 * A time of day.
 */
data class Time2(var hour: Int, var minute: Int, var second: Int) : Serializable
