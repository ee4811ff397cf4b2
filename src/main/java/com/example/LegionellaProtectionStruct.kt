/*
 * Feature struct holding two legionella protection flags: enabled and active status.
 */
package com.example

import com.zenbetor.vicommunication.util.Struct

@Feature(FeatureId.LEGIONELLA_PROTECTION_ACTIVATION)
class LegionellaProtectionStruct : BaseStruct() {

    var enabled: Boolean by Bool()

    var statusActive: Boolean by Bool()
}
