package com.example

/** Shows or hides an activity's progress indicator; an activity that has one implements it. */
fun interface ProgressHandler {
    fun setProgressVisible(visible: Boolean)
}
