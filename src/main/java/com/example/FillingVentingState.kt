package com.example

import com.zenbetor.vicommunication.util.Struct

@Feature(FeatureId.FILLING_VENTING)
class FillingVentingState : BaseStruct() {
    var available by Struct.Bool()
    var allowed by Struct.Bool()
    var partiallyBlocked by Struct.Bool()
    var active by Struct.Enum8<FillingVentingStatus>(FillingVentingStatus.values())
    var currentStatus by Struct.Enum8<FillingVentingStatus>(FillingVentingStatus.values())

    /**
     * Enum8 fields are built from values(), so the order of these constants matters.
     */
    enum class FillingVentingStatus {
        STANDBY,
        FILLING,
        VENTING,
        FILLING_VENTING
    }
}
