package com.example

/**
 * View states: idle, or an unexpected error carrying its throwable.
 */
sealed class ViewState {
    data class UnexpectedError(val error: Throwable) : ViewState()
    object Idle : ViewState()
}
