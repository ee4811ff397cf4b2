package com.example

import java.io.Serializable

/**
 * A report section; stored as JSON in the report database.
 */
class BackupPowerSupply(
    var inverter: InverterConfiguration = InverterConfiguration(),
    var spareLoad: IntValueHolder = IntValueHolder(),
    var backupTestResult: BackupTestResult? = null,
    var reserveCapacity: IntValueHolder? = null,
) : Serializable {
    /** The backup supply runs when the inverter has its island function. */
    val isActive: Boolean
        get() = inverter.inverterMode == InverterConfiguration.InverterMode.INVERTER_WITH_ISLAND_FUNCTION

    /** A battery capacity is kept in reserve for it. */
    val hasReserve: Boolean
        get() = reserveCapacity != null
}
