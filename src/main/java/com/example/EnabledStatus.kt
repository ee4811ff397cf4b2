package com.example

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Serialized under the short keys "e" and "s"; renaming a key changes the stored field name.
 */
class EnabledStatus : Serializable {
    @SerializedName("e") var enabled = false
    @SerializedName("s") var status = Status.NOTHING
    override fun toString(): String {
        return "enabled : $enabled status : $status"
    }

    enum class Status {
        NOTHING, OFF, ACTIVE, TERMINATED_SUCCESSFULLY, TERMINATED_NOT_SUCCESSFULLY
    }
}

/** The backup box test state: whether the test runs and how it ended. */
typealias BackupTestResult = EnabledStatus
