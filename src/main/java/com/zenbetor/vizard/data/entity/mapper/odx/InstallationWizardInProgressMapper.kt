package com.zenbetor.vizard.data.entity.mapper.odx

import com.example.DiagnosticMode
import com.example.DiagnosticTesterInfo
import com.example.DiagnosticTesterType

/**
 * Maps each tester type to the DiagnosticMode of the same meaning.
 */
object InstallationWizardInProgressMapper {
    /**
     * Maps the diagnostic tester type to the wizard-in-progress mode
     * @param structure the diagnostic tester structure
     * @return NOTHING, LOCAL_INTERFACE, LOCAL_DIAGNOSTIC_TESTER, CLOUD_DIAGNOSTIC_TESTER
     */
    fun toWizardInProgress(structure: DiagnosticTesterInfo): DiagnosticMode {
        // No else branch: this compiles only while every DiagnosticTesterType constant has a
        // mapping.
        return when (structure.testerType) {
            DiagnosticTesterType.Nothing -> {
                DiagnosticMode.NOTHING
            }
            DiagnosticTesterType.LocalInterface -> {
                DiagnosticMode.LOCAL_INTERFACE
            }
            DiagnosticTesterType.LocalDiagnosticTester -> {
                DiagnosticMode.LOCAL_DIAGNOSTIC_TESTER
            }
            DiagnosticTesterType.CloudDiagnosticTester -> {
                DiagnosticMode.CLOUD_DIAGNOSTIC_TESTER
            }
        }
    }
}
