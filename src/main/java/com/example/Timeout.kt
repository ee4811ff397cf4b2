/*
 * Represents a typed timeout that starts at a wall-clock time and lasts for a duration stored in
 * milliseconds. Every expiry check compares against System.currentTimeMillis(), so results change
 * as time passes.
 */
package com.example

import java.io.Serializable
import java.util.concurrent.TimeUnit

class Timeout(
    val id: TimeoutType,
    val startTime: Long,
    duration: Long,
    timeUnit: TimeUnit
) : Serializable {

    enum class TimeoutType {
        PERFORM_ACTION,
        WAIT_FOR,
        PREPARATION,
        DEAIRING,
        STARTUP,
        POWER_GENERATION,
        TEST_BACKUP_POWER_SUPPLY,
        ELECTRICAL_ENERGY_SYSTEM_OPERATION_STATE,
    }

    val durationMillis = timeUnit.toMillis(duration)
    /**
     * A start time or duration that is zero or negative makes the timeout invalid.
     */
    val isValid = startTime > 0 && durationMillis > 0

    /**
     * This constructor starts the timeout at the current time.
     */
    constructor(id: TimeoutType, duration: Long, timeUnit: TimeUnit) : this(
        id,
        System.currentTimeMillis(),
        duration,
        timeUnit
    )

    /**
     * This returns a new Timeout and leaves this one unchanged. The original start time is kept
     * and the given id is used. For example, 120000 ms extended by 30 seconds gives 150000 ms.
     */
    fun extendDuration(id: TimeoutType, amount: Long, timeUnit: TimeUnit): Timeout {
        return Timeout(id, startTime, durationMillis + timeUnit.toMillis(amount), TimeUnit.MILLISECONDS)
    }

    fun getElapsedMillis(): Long = System.currentTimeMillis() - startTime

    /**
     * The result goes negative once the timeout has passed.
     */
    fun getRemainingMillis(): Long = startTime + durationMillis - System.currentTimeMillis()

    /**
     * Expiry is strict, so exactly at the end time the timeout is not yet expired.
     */
    val isExpired get() = System.currentTimeMillis() > startTime + durationMillis

    fun isExpiredAfter(delta: Long, timeUnit: TimeUnit) = System.currentTimeMillis() > (startTime + durationMillis + timeUnit.toMillis(delta))
}
