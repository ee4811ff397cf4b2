package com.example

import java.io.Serializable

/**
 * The internal pump's speed setting of a heating circuit (maximum speed in percent).
 */
class PumpSpeed(var config: IntValueHolder? = null) : Serializable
