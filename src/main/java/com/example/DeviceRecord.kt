/*
 * Mutable device record; reading serialNumber before it is assigned throws.
 */
package com.example

class DeviceRecord {
    var model: String? = null
    var updatedAt: Long = 0
    lateinit var serialNumber: String
    var code: Int = 0
    var status: DeviceType2? = null
}
