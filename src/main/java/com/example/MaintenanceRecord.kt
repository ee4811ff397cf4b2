package com.example

import java.util.Date

/**
 * One ViPlan project: its id, last edit, owner's names ([category]), site address ([status]), device type ([source])
 * and configuration file ([description]). Nullable fields default to null; id, title and code default to an empty string.
 */
class MaintenanceRecord {
    var id: String = ""
    var date: Date? = null
    var status: LoginState.LoggedIn.Address? = null
    var source: DeviceType2? = null
    var category: List<String>? = null
    var name: String? = null
    var description: String? = null
    var title: String = ""
    var code: String = ""
}
