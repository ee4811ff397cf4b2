/*
 * Enumerates three boiler types, one of them named Nothing.
 */
package com.example

enum class BoilerType {
    Nothing,
    VitodensOneHundred,
    VitodensFifty
}
