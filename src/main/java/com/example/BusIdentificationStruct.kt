package com.example

import com.zenbetor.vicommunication.structures.BusIdentificationStruct as BusIdentification

/**
 * The connected device's bus identification: its device type, versions and serial number.
 */
@Feature(FeatureId.BUS_IDENTIFICATION)
class BusIdentificationStruct : BaseStruct() {
    var busIdentification: BusIdentification by Inner(BusIdentification())
}
