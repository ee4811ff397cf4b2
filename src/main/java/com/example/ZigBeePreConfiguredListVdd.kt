package com.example

import com.zenbetor.vicommunication.structures.ZigBeeConfigurationDeviceStruct

/**
 * The ZigBee devices to add to or remove from the boiler's network, each with its MAC address and
 * install code (one slot for each of the 40 ZigBee network devices).
 */
class ZigBeePreConfiguredListVdd : BaseStruct() {
    override val address: Int get() = DataPointId.ZigBeeDevicePreConfiguredList.value

    var items: List<ZigBeeConfigurationDeviceStruct> by StructList8(40) { ZigBeeConfigurationDeviceStruct() }
}
