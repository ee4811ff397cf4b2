package com.example

import java.io.Serializable

/**
 * A time of day as the device keeps it.
 */
data class Time(var hours: Int = 0, var minutes: Int = 0, var seconds: Int = 0) : Serializable
