/*
 * Gson-mapped schedule settings with short JSON keys; each lateinit field throws if read before
 * Gson or a caller assigns it.
 */
package com.example

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ScheduleSettings : Serializable {
    @SerializedName("n_r_s")
    lateinit var settings: LevelConfig

    @SerializedName("n_r_sh")
    lateinit var schedule: TimeSchedule

    @SerializedName("g_t")
    lateinit var groupingType: TimeSchedule.GroupingType
}
