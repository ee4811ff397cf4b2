/*
 * HMU storage variant adding two modulation timeout fields to the shared base.
 */
package com.zenbetor.vicommunication.structures

class HMUPersistentStorage75Struct : HMUBasePersistentStorageStruct() {
    var modulIncreTimeo by Unsigned8()
    var modulDecreTimeo by Unsigned8()
}
