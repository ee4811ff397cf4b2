/*
 * Names three fuel types as constants with no data or behaviour.
 */
package com.example

enum class FuelType {
    E_GAS,
    LL_GAS,
    LIQUID_GAS
}
