/*
 * Contract for a diagnostic security-access client that opens a diagnostic session at a security
 * level and derives keys from seeds. It reports the outcome of an unlock attempt as a
 * SecurityAccessResult.
 */
package com.example

interface SecurityAccessClient {

    /**
     * Outcomes returned by unlockSecurityAccess.
     */
    enum class SecurityAccessResult {
        SUCCESS,
        NOT_SUPPORTED_VERSION,
        NOT_SUPPORTED_SECURITY_ACCESS,
        WRONG_SEED_LENGTH,
        WRONG_KEY_LENGTH,
        UNKNOWN
    }

    /**
     * Each session carries its numeric session type code.
     */
    enum class DiagnosticSession(val diagnosticSessionType: Int) {
        DEFAULT_SESSION(0x01),
        PROGRAMMING_SESSION(0x02),
        EXTENDED_DIAGNOSTIC_SESSION(0x03),
        SAFETY_SYSTEM_DIAGNOSTIC_SESSION(0x04),
        VEHICLE_MANUFACTURER_SPECIFIC_SESSION(0x40),
        VEHICLE_MANUFACTURER_DIAGNOSTIC_SESSION(0x41),
        ZENBETOR_PROGRAMMING_SESSION(0x60),
        ZENBETOR_DIAGNOSTIC_SESSION(0x61),
    }

    val protocolVersion: Int
    val seedLength: Int
    val keyLength: Int
    fun openDiagnosticSession(securityLevel: Int, diagnosticSession: DiagnosticSession): Int
    fun computeKeyFromSeed(seed: ByteArray): ByteArray
    fun unlockSecurityAccess(
        securityLevel: Int,
        serialNumber: ByteArray,
        seed: ByteArray,
        salt: ByteArray
    ): SecurityAccessResult
}
