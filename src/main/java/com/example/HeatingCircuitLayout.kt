package com.example

/**
 * Where a device's thermostat terminal circuits (its heating zones) stand among the central heating
 * circuits of its hydraulic scheme: after its own heating circuits. Only the devices with heating
 * zones (the North American Vitodens 200 and the Vitocrossal 200) have one.
 */
class HeatingCircuitLayout(val firstCircuitIndex: Int)

val DeviceType2.heatingCircuitLayout: HeatingCircuitLayout?
    get() = when (this) {
        DeviceType2.VITODENS_200_NORTH_AMERICA,
        DeviceType2.VITOCROSSAL_200_SINGLE,
        DeviceType2.VITOCROSSAL_200_DOUBLE,
        DeviceType2.VITOCROSSAL_200_TRIPLE -> circuitConfiguration?.let { HeatingCircuitLayout(it.circuitCount) }
        else -> null
    }
