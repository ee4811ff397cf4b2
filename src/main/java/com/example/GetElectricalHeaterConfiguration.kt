package com.example

import io.reactivex.Observable

/** Reads the heat pump's electric heater configuration: the functions it is switched on for and its maximum power. */
class GetElectricalHeaterConfiguration(private val repository: HmuCommunicationRepository) {
    fun execute(): Observable<ElectricalHeaterConfiguration> =
        repository.getElectricHeaterConfiguration().zipWith(repository.getMaximumPowerElectricalHeater()) { params, maxPower ->
            ElectricalHeaterConfiguration(params, maxPower.value.toInt())
        }
}
