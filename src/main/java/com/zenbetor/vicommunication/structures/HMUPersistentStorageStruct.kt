/*
 * HMU storage variant adding delta-room-temperature modulation settings to the shared base; the
 * integral gain is the only Unsigned16 field.
 */
package com.zenbetor.vicommunication.structures

class HMUPersistentStorageStruct : HMUBasePersistentStorageStruct() {

    var deltaTempeRoomModulLowFlowTempeSwitcOff by Unsigned8()
    var deltaTempeRoomModulLowFlowTempeSwitcOn by Unsigned8()
    var deltaTempeRoomModulPropoGain by Unsigned8()
    var deltaTempeRoomModulIntegGain by Unsigned16()
}
