package com.zenbetor.vizard.data.entity.mapper.otx

import com.example.WizardStep

/**
 * Screen Id to Step/Wizard Mapper
 */
open class OtxScreenIdMapper {
    /**
     * Maps/Parses the screen ID to the scenario step
     * @param id the screen id as string
     * @return the scenario step
     */
    fun parseScreenId(id: String): WizardStep {
        // Full screen IDs are matched exactly. Any other ID, including a renamed screen, throws
        // IllegalStateException rather than mapping to a default step.
        return when (id) {
            "com.commissioning.screens.BasicConfiguration:BasicConfigurationScreen" -> WizardStep.BASIC_CONFIGURATION
            "com.commissioning.screens.Venting:VentingScreen" -> WizardStep.PERFORM_VENTING
            "com.commissioning.screens.Dialog:DialogScreen" -> WizardStep.DIALOG
            else -> { throw IllegalStateException("Unexpected enum constant: $id") }
        }
    }
}
