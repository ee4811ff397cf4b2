package com.example

import java.util.Date

/**
 * Nullable fields default to null; title and code default to an empty string.
 */
class MaintenanceRecord {
    var date: Date? = null
    var status: DeviceSettingsInfo? = null
    var source: DeviceType2? = null
    var category: Credentials? = null
    var name: String? = null
    var description: String? = null
    var title: String = ""
    var code: String = ""
}
