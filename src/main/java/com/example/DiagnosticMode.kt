/*
 * Four diagnostic mode constants with no data or behaviour attached.
 */
package com.example

enum class DiagnosticMode {
    NOTHING,
    LOCAL_INTERFACE,
    LOCAL_DIAGNOSTIC_TESTER,
    CLOUD_DIAGNOSTIC_TESTER
}
