package com.example

import androidx.annotation.StringRes

/**
 * The self-test's state as its running screen shows it: the progress while it runs, then its
 * result with the error text of a failure.
 */
sealed class StatusState {
    data class Progress(val progress: Int) : StatusState()
    data class Result(val success: Boolean, @StringRes val errorRes: Int? = null) : StatusState()
}
