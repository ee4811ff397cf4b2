package com.example

import com.zenbetor.vicommunication.structures.ZigBeeDeviceStruct

/**
 * The ZigBee devices the device controls: each one's MAC address and kind.
 */
@Feature(FeatureId.ZIG_BEE_NETWORK_DEVICE_CONTROL_STATUS)
class ZigBeeDeviceStatusVdd : BaseStruct() {
    var devices: List<ZigBeeDeviceStruct> by StructList8(40) { ZigBeeDeviceStruct() }
}
