package com.example

/** Where the pairing of the scanned climate sensor stands, as the pairing screen shows it. */
object ClimateSensorPairing {

    enum class Status { SEARCHING, PAIRING, CONFIGURING, SUCCESS, ERROR }

    /** The status of the boiler's [PairingState] of the sensor; none yet is [Status.SEARCHING]. */
    fun statusOf(state: PairingState?): Status = when (state) {
        null, PairingState.NOT_INITIALIZED -> Status.SEARCHING
        PairingState.PREPARED -> Status.PAIRING
        PairingState.INSTALLED -> Status.CONFIGURING
        PairingState.CONNECTED -> Status.SUCCESS
        PairingState.DISCONNECTED, PairingState.CONNECTION_ERROR, PairingState.DEVICE_TYPE_MISMATCH,
        PairingState.ALREADY_PAIRED_DEVICE -> Status.ERROR
    }
}
