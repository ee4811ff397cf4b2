package com.example

/**
 * Who runs the device's installation wizard; values may only be written while it is
 * [InstallationWizardInProgress.LOCAL_DIAGNOSTIC_TESTER].
 */
@Feature(FeatureId.INSTALLATION_WIZARD_IN_PROGRESS)
class InstallationWizardStruct : BaseStruct() {
    var response: InstallationWizardInProgress by Enum8(InstallationWizardInProgress.values())

    enum class InstallationWizardInProgress {
        NOTHING,
        LOCAL_INTERFACE,
        LOCAL_DIAGNOSTIC_TESTER,
        CLOUD_DIAGNOSTIC_TESTER
    }
}
