/*
 * Feature-tagged struct holding a single nested OffOnStruct status, which starts as a default
 * OffOnStruct.
 */
package com.example

import com.zenbetor.vicommunication.structures.OffOnStruct
import com.zenbetor.vicommunication.util.Struct

@Feature(FeatureId.ENABLE_ELECTRICAL_HEATER_SMART_GRID_INCREASE_MAX_DEMAND)
class ElectricalHeaterSmartGridIncreaseMaxDemand : BaseStruct() {

    var offOnStatus: OffOnStruct by Inner(OffOnStruct())
}
