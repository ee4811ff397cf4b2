/*
 * Serves the GridSettingsContract given at construction through getConfiguration, returning that
 * same instance on every call.
 */
package com.example

class ConfigurationHolder4(private val configuration: GridSettingsContract) :
    InstallationWizardProgressRepository(),
    SrcRepository {

    override fun getConfiguration(): GridSettingsContract {
        return configuration
    }
}
