package com.example

import com.zenbetor.vicommunication.structures.HMUPersistentStorageStruct

/**
 * The boiler's persistent storage supplier values (device value), laid out as
 * HMUPersistentStorageStruct.
 */
@Feature(FeatureId.PERSISTENT_STORAGE_SUPPLIER)
class PersistentStorageEntity : BaseStruct() {
    var struct: HMUPersistentStorageStruct by Inner(HMUPersistentStorageStruct())
}
