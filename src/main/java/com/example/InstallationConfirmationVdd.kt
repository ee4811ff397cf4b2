package com.example

/**
 * The date the installation was confirmed.
 */
@Feature(FeatureId.INSTALLATION_CONFIRMATION)
class InstallationConfirmationVdd : BaseStruct() {
    var day: Short by Unsigned8()
    var month: Short by Unsigned8()
    var year: Int by Unsigned16()
}
