/*
 * Receives a pairing outcome together with its insta code, or a cancel; the outcome is one of six
 * singleton results.
 */
package com.example

interface PairingCallback {

    fun onPairingResult(result: PairingResult, instaCode: String): Boolean
    fun onCancel()

    sealed class PairingResult {
        object Success : PairingResult()
        object Timeout : PairingResult()
        object Cancelled : PairingResult()
        object NotFound : PairingResult()
        object Unsupported : PairingResult()
        object Failure : PairingResult()
    }

}
