/*
 * Pairs a schedule grouping type with a group size.
 */
package com.example

class GroupingSelection(
    val groupingType: TimeSchedule.GroupingType,
    val groupSize: Int,
)
