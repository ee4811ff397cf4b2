package com.example

/**
 * Plain stand-in for the security access library (seed and key computation) that the device
 * transport hands a diagnostic session to; the library is not in the tree. It opens the default
 * session and unlocks no secured one: every key check answers NOT_SUPPORTED_SECURITY_ACCESS.
 */
object ServiceId {
    @JvmField
    val DIAGNOSTIC_SESSION: SecurityAccessClient = object : SecurityAccessClient {
        override val protocolVersion: Int = 1
        override val seedLength: Int = 4
        override val keyLength: Int = 4

        /** The UDS security access request for the first level (requestSeed 0x01). */
        override fun openDiagnosticSession(securityLevel: Int, diagnosticSession: SecurityAccessClient.DiagnosticSession): Int =
            securityLevel * 2 + 1

        override fun computeKeyFromSeed(seed: ByteArray): ByteArray = seed

        override fun unlockSecurityAccess(securityLevel: Int, serialNumber: ByteArray, seed: ByteArray, salt: ByteArray) =
            SecurityAccessClient.SecurityAccessResult.NOT_SUPPORTED_SECURITY_ACCESS
    }
}
