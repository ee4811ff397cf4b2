package com.example

import com.zenbetor.vizard.domain.WizardFlowScreen

/**
 * Settings of a commissioning that outlive the app's restarts: the user who started it, whether the
 * device runs for the first time and the wizard screen to start from (UserPreferencesStore).
 * Setters tell whether the value was stored.
 */
interface CommissioningGlobalSettingsRepository {
    fun setUser(user: WizardUser?): Boolean
    fun getUser(): WizardUser?
    fun setFirstDeviceRun(firstDeviceRun: Boolean): Boolean
    fun isFirstDeviceRun(): Boolean
    fun setFirstWizardScreen(wizardFlowScreen: WizardFlowScreen): Boolean
    fun getFirstWizardScreen(): WizardFlowScreen
    /** Whether the check that a run stays on one device's serial number is switched off. */
    fun isSerialCheckDisabled(): Boolean
}

/** The run's settings, as the session's use cases name them. */
typealias ActivityState = CommissioningGlobalSettingsRepository
