package com.example

import com.zenbetor.vicommunication.structures.HMUPersistentStorage75Struct

/**
 * The persistent storage supplier values of boilers from release 75 on (device value), laid out
 * as HMUPersistentStorage75Struct.
 */
@Feature(FeatureId.PERSISTENT_STORAGE_SUPPLIER)
class HMUPersistentStorageSupplierEntity : BaseStruct() {
    var struct: HMUPersistentStorage75Struct by Inner(HMUPersistentStorage75Struct())
}
