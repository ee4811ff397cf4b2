/*
 * A mutable, serializable Int box that starts at 0.
 */
package com.example

import java.io.Serializable

data class IntValueHolder(var value: Int = 0) : Serializable
