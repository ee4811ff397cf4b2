/*
 * A serializable holder of one mutable integer, written to JSON under the key "v".
 */
package com.example

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class OperatingHours constructor(
    @SerializedName("v") var value: Int
) : Serializable
