/*
 * Sorts DailySchedule items by ascending order; other element types throw ClassCastException.
 */
package com.example

import java.util.Comparator

class ValueComparator<T> : Comparator<T> {

  override fun compare(o1: T, o2: T): Int {
    return compareValues((o1 as DailySchedule).order, (o2 as DailySchedule).order)
  }
}
