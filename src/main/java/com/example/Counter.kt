/*
 * Holds one mutable integer that Gson serializes under the JSON key "l".
 */
package com.example

import com.google.gson.annotations.SerializedName

class Counter(
    @field:SerializedName("l")
    var value: Int = 0
)
