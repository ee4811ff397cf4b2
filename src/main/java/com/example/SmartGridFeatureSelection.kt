/*
 * A one-field struct holding the smart grid feature selection, decoded by Enum8 into Feature2.
 */
package com.example

import com.zenbetor.vicommunication.util.Struct

@Feature(FeatureId.SMART_GRID_FEATURE_SELECTION)
class SmartGridFeatureSelection : BaseStruct() {

    var feature: Feature2 by Enum8(Feature2.values())

    enum class Feature2 {
        NO_FUNCTION,
        GRID_LOCK,
        SMART_GRID_READY
    }

}
