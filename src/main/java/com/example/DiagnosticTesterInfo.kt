package com.example

/** The ODX diagnostic tester structure: which tester runs the device's installation wizard. */
data class DiagnosticTesterInfo(val testerType: DiagnosticTesterType)
