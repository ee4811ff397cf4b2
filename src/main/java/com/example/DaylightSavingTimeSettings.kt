/*
 * A structure with an enabled flag and start and end day and month fields, delegated to Bool and
 * Unsigned8 and tied to the DAYLIGHT_SAVING_TIME_ACTIVE feature.
 */
package com.example

import com.zenbetor.vicommunication.util.Struct

@Feature(FeatureId.DAYLIGHT_SAVING_TIME_ACTIVE)
class DaylightSavingTimeSettings: BaseStruct() {
    var enabled by Bool()
    var startDay by Unsigned8()
    var startMonth by Unsigned8()
    var endDay by Unsigned8()
    var endMonth by Unsigned8()
}
