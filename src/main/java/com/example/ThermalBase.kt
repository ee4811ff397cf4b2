package com.example

/**
 * The installation site's details as releases from 04.21 on lay them out: the altitude in metres
 * first, then the fields of [ThermalSettings].
 */
open class ThermalBase : BaseStruct() {
    override val address: Int get() = DataPointId.ObjectDetails.value

    var altitude: Int by Unsigned16()
}
