package com.example

import java.io.Serializable

/**
 * A week's time program and how its days are grouped.
 */
class TimeSchedule : Serializable {
    enum class GroupingType { ALL_SEPARATE, WEEK_GROUPED, MON_SUN }
}
