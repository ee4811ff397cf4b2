package com.example

import com.zenbetor.vicommunication.structures.ZigBeePairingStatusStruct

/**
 * The ZigBee devices the boiler knows of, each with its MAC address and pairing state
 * (one slot for each of the 40 ZigBee network devices).
 */
class ZigBeeDecoupleListVdd : BaseStruct() {
    override val address: Int get() = DataPointId.ZigBeeDeviceDecoupleList.value

    var items: List<ZigBeePairingStatusStruct> by StructList8(40) { ZigBeePairingStatusStruct() }
}
