/*
 * Persisted settings record shared by both HMU storage variants; each property is backed by a
 * delegate, with yes/no flags held as NoYes enums.
 */
package com.zenbetor.vicommunication.structures

/**
 * Open for extension; its delegates are created before a subclass's, since superclass initializers
 * run first.
 */
open class HMUBasePersistentStorageStruct : PersistentStorageStruct() {
    var devicType by Unsigned8()
    var modulInterPump by Unsigned8()
    var waterPressSensoSuppo by Enum8(NoYes.values())
    var deltaTRoomOnOffSuppo by Enum8(NoYes.values())
    var deltaTRoomModulSuppo by Enum8(NoYes.values())
    var defauSolar by Enum8(NoYes.values())
    var maxInitiIntegCompoInstaHotWaterHeate by Unsigned8()
    var flowXOne by Unsigned8()
    var gainXOne by Unsigned8()
    var resetTimeXOne by Unsigned8()
    var flowXTwo by Unsigned8()
    var gainXTwo by Unsigned8()
    var resetTimeXTwo by Unsigned8()
}
