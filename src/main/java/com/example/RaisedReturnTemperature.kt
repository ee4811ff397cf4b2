/*
 * Serializable integer temperature, 0 by default; a value of 25 prints as "temperature 25".
 */
package com.example

import java.io.Serializable

class RaisedReturnTemperature(
        val value: Int = 0
) : Serializable {


    override fun toString(): String {
        return "temperature $value"
    }
}
