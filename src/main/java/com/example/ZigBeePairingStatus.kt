/*
 * Holds a nullable MAC address and a nullable, mutable pairing state.
 */
package com.example

data class ZigBeePairingStatus(val mac: String?, var statusType: PairingState?)
