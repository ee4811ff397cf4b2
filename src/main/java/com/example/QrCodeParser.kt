package com.example

/**
 * Reads a gateway label's QR code: `KEY:value` fields separated by `;`, the gateway's serial under
 * `SN` and its backend password under `PW` (for example `SN:7571381234567890;PW:abcd1234`).
 */
object QrCodeParser {

    class QrCodeData(val serial: String?, val backendPassword: String?)

    /** The label's serial and password, each null where the code lacks it; null for a code with no field. */
    fun parse(text: String): QrCodeData? {
        val fields = text.split(';')
            .map { it.split(':', limit = 2) }
            .filter { it.size == 2 }
            .associate { it[0].trim() to it[1].trim() }
        return if (fields.isEmpty()) null else QrCodeData(fields["SN"], fields["PW"])
    }
}
