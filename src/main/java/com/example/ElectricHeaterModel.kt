package com.example

import com.example.ElectricalHeaterConfigurationStruct.ElectricalHeaterParam

/**
 * What the electric heater screen shows: nothing ([Empty]), or the heater's functions, each on or
 * off, and its maximum power ([Loaded]).
 */
sealed class ElectricHeaterModel {
    object Empty : ElectricHeaterModel()

    data class Loaded(val items: List<Option>) : ElectricHeaterModel() {
        sealed class Option {
            data class Choice(val function: ElectricalHeaterParam, val state: OnOffState) : Option()

            data class Value(val maximumPower: HeaterMaxPower) : Option()
        }
    }
}
