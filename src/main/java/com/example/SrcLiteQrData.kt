package com.example

import java.io.Serializable

/**
 * A device setting kept in a report section: the ZigBee sensor's EUID and install code from its
 * QR code.
 */
data class SrcLiteQrData(val euid: String?, val ic: String?) : Serializable
