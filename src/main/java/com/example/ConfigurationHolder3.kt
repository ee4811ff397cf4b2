/*
 * Returns the HeatingStateHolder given to its constructor from getConfiguration, unchanged on
 * every call.
 */
package com.example

class ConfigurationHolder3(private val configuration: HeatingStateHolder) :
        InstallationWizardProgressRepository(),
        HbmuCommunicationRepository{

    override fun getConfiguration(): HeatingStateHolder {
        return configuration
    }
}
