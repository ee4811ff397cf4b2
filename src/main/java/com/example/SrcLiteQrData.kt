package com.example

import java.io.Serializable

/**
 * A device setting kept in a report section: the ZigBee sensor's EUID and install code from its
 * QR code.
 */
data class SrcLiteQrData(val euid: String?, val ic: String?) : Serializable {

    companion object {
        /** The ZigBee install code label: `Z:<EUID, 16 hex digits>$I:<install code>`, further fields after `%` or `$`. */
        private val LABEL = Regex("Z:([0-9A-Fa-f]{16})[$]I:([0-9A-Fa-f]+)")

        /** The sensor's EUID and install code from its label's text; null for any other text. */
        fun fromQrCode(text: String): SrcLiteQrData? =
            LABEL.find(text)?.let { SrcLiteQrData(it.groupValues[1].uppercase(), it.groupValues[2].uppercase()) }
    }
}
