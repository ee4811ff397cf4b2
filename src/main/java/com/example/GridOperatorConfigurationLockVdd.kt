package com.example

/**
 * Whether the grid operator has locked the grid configuration.
 */
class GridOperatorConfigurationLockVdd : BaseStruct() {
    override val address: Int get() = DataPointId.GridOperatorConfigurationLock.value

    var locked by Bool()
}
