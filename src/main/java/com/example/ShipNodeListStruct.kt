package com.example

import com.zenbetor.vicommunication.structures.ShipNodeStruct
import com.zenbetor.vicommunication.util.Struct

/**
 * One struct type serves all five device-list feature ids.
 */
@SupportedFeatures(
    FeatureId.EEBUS_DEVICE_LIST,
    FeatureId.EEBUS_DEVICE_LIST_TWO,
    FeatureId.EEBUS_DEVICE_LIST_THREE,
    FeatureId.EEBUS_DEVICE_LIST_FOUR,
    FeatureId.EEBUS_DEVICE_LIST_FIVE,
)
class ShipNodeListStruct(numberOfParameter: Int) : BaseStruct(numberOfParameter) {

    /**
     * Each list entry is created from a new ShipNodeStruct.
     */
    val devicesList by StructList { ShipNodeStruct() }

}
