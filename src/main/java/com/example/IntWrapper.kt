package com.example

import java.io.Serializable

/**
 * Mutable wrapper around an Int.
 */
class IntWrapper(
    var value: Int = 0
) : Serializable
