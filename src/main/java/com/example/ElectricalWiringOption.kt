package com.example

/**
 * The wiring schemes of the energy meter; NOTHING until one is chosen.
 */
enum class ElectricalWiringOption { NOTHING, A2, C1, C2, C3, Z1, Z3 }
