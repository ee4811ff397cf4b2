/*
 * Three schedule states; only Interval carries data: a count and a delay in milliseconds.
 */
package com.example

sealed class ScheduleTrigger {
    object IdleTrigger : ScheduleTrigger()
    class Interval(val count: Int, val delayMillis: Long) : ScheduleTrigger()
    object StoppedTrigger : ScheduleTrigger()
}
