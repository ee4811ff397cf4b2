package com.example

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A power-grid value whose number type is not fixed.
 */
class PowerGridValue(@SerializedName("v") var value: Number) : Serializable
