/*
 * Switches installation registration on or off as a Completable, and does nothing until
 * subscribed. Enabling reuses the stored configuration or, if there is none, a new default one.
 * Disabling writes null to both WizardScreenProvider2.configSession and the repository.
 */
package com.example

import io.reactivex.Completable

class InstallationRegistrationUseCase(val repository: RegistrationSessionRepository) {

    fun enableInstallationRegistration(isEnabled: Boolean): Completable {
        return Completable.fromAction {
            if (isEnabled) {
                val configuration =
                    repository.getInstallationRegistrationConfiguration() ?: InstallationRegistrationConfiguration()
                // The wizard's registration block and the repository always receive the same value, keeping them in
                // step.
                WizardScreenProvider2.configSession = configuration
                repository.saveInstallationRegistrationConfiguration(configuration)
            } else {
                WizardScreenProvider2.configSession = null
                repository.saveInstallationRegistrationConfiguration(null)
            }

        }
    }
}
