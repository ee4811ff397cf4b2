/*
 * Feature structure of four fields declared with Unsigned32 delegates, marked with the
 * photovoltaics active power limitation feature id.
 */
package com.example

import com.zenbetor.vicommunication.util.Struct

@Feature(FeatureId.PHOTOVOLTAICS_ACTIVE_POWER_LIMITATION)
class PhotovoltaicsPowerLimitationStruct : BaseStruct() {

    var setpo by Unsigned32()
    var timeToLife by Unsigned32()
    var fallb by Unsigned32()
    var fallbTimeToLife by Unsigned32()


}
