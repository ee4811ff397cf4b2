package com.example

/**
 * The installation site's details: its altitude in metres.
 */
@Feature(FeatureId.OBJECT_DETAILS)
class ObjectDetailsVdd : BaseStruct() {
    var altitude: Int by Unsigned16()
}
