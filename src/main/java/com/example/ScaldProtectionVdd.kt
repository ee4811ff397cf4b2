package com.example

/**
 * Whether the hot water scald protection is switched on.
 */
@Feature(FeatureId.SCALD_PROTECTION)
class ScaldProtectionVdd : BaseStruct() {
    var active: Boolean by Bool()
}
