package com.example

import com.google.gson.annotations.SerializedName as io4

/**
 * The value starts at 0 and is a var, so it can be changed in place.
 */
class Counter(
    @field:io4("l")
    var value: Int = 0
)
