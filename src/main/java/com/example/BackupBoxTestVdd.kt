package com.example

/**
 * The backup box test: started (enabled) and its state.
 */
class BackupBoxTestVdd : BaseStruct() {
    override val address: Int get() = DataPointId.BackupBoxTest.value

    var enabled by Bool()
    var status by Enum8(EnabledStatus.Status.values())
}
