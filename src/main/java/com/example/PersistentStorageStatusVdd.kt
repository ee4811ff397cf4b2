package com.example

/**
 * The state of the device's persistent storage task.
 */
@Feature(FeatureId.PERSISTENT_STORAGE_STATUS)
class PersistentStorageStatusVdd : BaseStruct() {
    var status: TaskState by Enum8(TaskState.values())
}
