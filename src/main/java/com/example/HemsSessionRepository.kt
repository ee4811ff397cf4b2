package com.example

/**
 * The run's HEMS configuration of a heat pump (meter source, energy meter, wiring scheme), kept
 * between the energy management screens.
 */
interface HemsSessionRepository {

    /** The stored configuration; an empty one (nothing activated, nothing picked) before any. */
    fun getHemsConfiguration(): HemsConfiguration

    fun saveHemsConfiguration(configuration: HemsConfiguration): Boolean
}
