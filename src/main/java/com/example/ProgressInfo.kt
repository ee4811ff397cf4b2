/*
 * Keeps the state of a stepped run in mutable Serializable fields and derives a percentage, a
 * running flag and a success flag from them. An extension below maps each ErrorCode to a string
 * resource for display.
 */
package com.example

import com.zenbetor.vizard.presentation.release.R
import java.io.Serializable

class ProgressInfo : Serializable {

    var startActive = 0
    var resultCode = 0
    var currentStep = 0
    var status = RunStatus.OTHER
    var error = ErrorCode.OTHER
    /**
     * The default of 0 makes progressPercent report 100 instead of dividing by zero.
     */
    var totalSteps = 0
    var completedSteps = 0

    /**
     * Zero total reads as 100; otherwise divides by totalSteps with integer truncation, e.g. 3
     * of 5 gives 300 / 5 = 60.
     */
    val progressPercent
        get() = if (totalSteps == 0) 100 else (completedSteps * 100) / totalSteps

    /**
     * Any status other than STATUS_RUNNING counts as not running, including the default OTHER.
     */
    val isNotRunning: Boolean
        get() = status != RunStatus.STATUS_RUNNING

    /**
     * Only a resultCode of exactly 1 counts as success, so the default 0 and every other value
     * read as not successful.
     */
    @Suppress("MagicNumber")
    val isSuccess: Boolean
        get() = resultCode == 1

    enum class ErrorCode {
        IS_ERROR_STEP_NOT_SUPPORTED,
        IS_ERROR_ALREADY_STARTED,
        IS_ERROR_NOT_SUPPORTED,
        IS_ERROR_NO_COUNTRYCODE,
        IS_ERROR_INSUFFICIENT_POWER,
        IS_ERROR_GRID_CONDITION_INVALID,
        IS_ERROR_STARTUP_ACTIVE,
        IS_ERROR_NOT_STARTED,
        IS_ERROR_INTERNAL_ERROR,
        IS_ERROR_TIMEOUT,
        IS_ERROR_SELFTEST_FAILED,
        OTHER
    }
}

/**
 * The when has no else and covers all twelve ErrorCode constants, so adding a constant breaks
 * compilation until it is given a resource. OTHER maps to the unknown-error text.
 */
internal fun ProgressInfo.ErrorCode.selfTestErrorTextRes(): Int = when (this) {
    ProgressInfo.ErrorCode.IS_ERROR_STEP_NOT_SUPPORTED  -> R.string.self_test_status_error_01
    ProgressInfo.ErrorCode.IS_ERROR_ALREADY_STARTED     -> R.string.self_test_status_error_02
    ProgressInfo.ErrorCode.IS_ERROR_NOT_SUPPORTED       -> R.string.self_test_status_error_03
    ProgressInfo.ErrorCode.IS_ERROR_NO_COUNTRYCODE      -> R.string.self_test_status_error_04
    ProgressInfo.ErrorCode.IS_ERROR_INSUFFICIENT_POWER  -> R.string.self_test_status_error_05
    ProgressInfo.ErrorCode.IS_ERROR_GRID_CONDITION_INVALID -> R.string.self_test_status_error_06
    ProgressInfo.ErrorCode.IS_ERROR_STARTUP_ACTIVE      -> R.string.self_test_status_error_07
    ProgressInfo.ErrorCode.IS_ERROR_NOT_STARTED         -> R.string.self_test_status_error_08
    ProgressInfo.ErrorCode.IS_ERROR_INTERNAL_ERROR      -> R.string.self_test_status_error_09
    ProgressInfo.ErrorCode.IS_ERROR_TIMEOUT             -> R.string.self_test_status_error_0A
    ProgressInfo.ErrorCode.IS_ERROR_SELFTEST_FAILED     -> R.string.self_test_status_error_0B
    ProgressInfo.ErrorCode.OTHER                        -> R.string.self_test_status_error_unknown
}

