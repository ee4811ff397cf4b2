/*
 * Four gas types; their declaration order fixes each constant's ordinal.
 */
package com.example

enum class GasType
{
    LL_GAS,
    E_GAS,
    LIQUID_GAS,
    BIO_GAS
}
