package com.example

/**
 * The installation registration of the running flow, as InstallationRegistrationUseCase enables
 * (a configuration) or disables (null) it.
 */
object InstallationRegistrationBlock {
    var configuration: InstallationRegistrationConfiguration? = null
        private set

    fun setInstallationRegistrationConfiguration(configuration: InstallationRegistrationConfiguration?) {
        this.configuration = configuration
    }
}
