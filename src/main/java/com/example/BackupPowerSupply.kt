package com.example

import java.io.Serializable

/**
 * A report section; stored as JSON in the report database. The spare load is the backup box
 * configuration (charge kept in reserve), the reserve capacity the battery's recharge power.
 */
class BackupPowerSupply(
    var inverter: InverterConfiguration = InverterConfiguration(),
    var spareLoad: ReserveChargeSettings = ReserveChargeSettings(),
    var backupTestResult: BackupTestResult? = null,
    var reserveCapacity: ReserveCapacity? = null,
) : Serializable {
    /** The backup supply runs when the inverter has its island function. */
    val isActive: Boolean
        get() = inverter.inverterMode == InverterConfiguration.InverterMode.INVERTER_WITH_ISLAND_FUNCTION

    /** A battery capacity is kept in reserve for it. */
    val hasReserve: Boolean
        get() = reserveCapacity != null
}
