/*
 * Open feature struct whose only field, info, nests a ShipNodeStruct through the Inner delegate.
 */
package com.example

import com.zenbetor.vicommunication.structures.ShipNodeStruct
import com.zenbetor.vicommunication.util.Struct

@Feature(FeatureId.EEBUS_PARTNER_INFO)
open class EeBusPartnerInfo: BaseStruct() {
    var info by Inner(ShipNodeStruct())
}
