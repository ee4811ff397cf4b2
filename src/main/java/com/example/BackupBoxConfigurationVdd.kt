package com.example

/**
 * The backup box configuration: the battery charge kept in reserve (%) and whether a backup box is
 * installed.
 */
class BackupBoxConfigurationVdd : BaseStruct() {
    override val address: Int get() = DataPointId.BackupBoxConfiguration.value

    var reserveCharge by Unsigned8()
    var backupBoxInstalled by Bool()
}
