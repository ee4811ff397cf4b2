/*
 * Data class pairing a named parameter value with its address and ECU address.
 */
package com.example

data class ViPlanConfigurationVdd(
    val parameterName: String,
    val value: String,
    val address: Int,
    val ecuAddress: Int
)
