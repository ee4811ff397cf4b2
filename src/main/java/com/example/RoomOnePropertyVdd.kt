package com.example

import com.zenbetor.vicommunication.structures.RoomControlAlgorithmTypeStruct
import com.zenbetor.vicommunication.structures.RoomDeviceStruct
import com.zenbetor.vicommunication.structures.SupplyChannelStruct

/**
 * Room one's property (device value): identification, name, size, kind, lock mode, control
 * algorithm, supply channels and the ZigBee devices in the room.
 */
@Feature(FeatureId.ROOM_ONE_PROPERTY)
class RoomOnePropertyVdd : BaseStruct() {
    var roomIdentification by Unsigned8()
    var roomName by UTF8String(20)
    var roomSize by Unsigned16()
    var roomType by Enum8(RoomType.values())
    var lockMode by Enum8(LockMode.values())
    var roomControlAlgorithmType: RoomControlAlgorithmTypeStruct by Inner(RoomControlAlgorithmTypeStruct())
    var supplyChannels: List<SupplyChannelStruct> by StructList8(5) { SupplyChannelStruct() }
    var roomDevices: List<RoomDeviceStruct> by StructList8(16) { RoomDeviceStruct() }
}
