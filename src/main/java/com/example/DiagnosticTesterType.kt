/*
 * Lists diagnostic tester kinds, including a Nothing constant.
 */
package com.example

enum class DiagnosticTesterType {
    Nothing,
    LocalInterface,
    LocalDiagnosticTester,
    CloudDiagnosticTester;
}
