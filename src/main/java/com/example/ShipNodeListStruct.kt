/*
 * List structure of ship nodes whose address comes from one of five feature ids, chosen by the
 * constructor's index.
 */
package com.example

import com.zenbetor.vicommunication.structures.ShipNodeStruct
import com.zenbetor.vicommunication.util.Struct

@FeatureSupport(
    value = [FeatureId.EEBUS_DEVICE_LIST,
    FeatureId.EEBUS_DEVICE_LIST_TWO,
    FeatureId.EEBUS_DEVICE_LIST_THREE,
    FeatureId.EEBUS_DEVICE_LIST_FOUR,
    FeatureId.EEBUS_DEVICE_LIST_FIVE]
)
open class ShipNodeListStruct(private val numberOfParameter: Int = 0) : BaseStruct() {
    /**
     * Index 0 yields EEBUS_DEVICE_LIST's data point and 4 yields EEBUS_DEVICE_LIST_FIVE's; any
     * other index throws ArrayIndexOutOfBoundsException.
     */
    override val address: Int
        get() = ShipNodeListStruct::class.java.getAnnotation(FeatureSupport::class.java)!!.value[numberOfParameter].dataPointId.value


    var devicesList: List<ShipNodeStruct> by StructList8(4) { ShipNodeStruct() }

}
