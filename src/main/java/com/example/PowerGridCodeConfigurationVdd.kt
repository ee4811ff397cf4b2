package com.example

/**
 * The grid code (country standard) the inverter is configured for.
 */
class PowerGridCodeConfigurationVdd : BaseStruct() {
    override val address: Int get() = DataPointId.PowerGridCodeConfiguration.value

    var gridCode by Enum8(GridConnectionStandard.values())
}
