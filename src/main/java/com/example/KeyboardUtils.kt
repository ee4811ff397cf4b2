package com.example

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

/** The soft keyboard of a screen. */
object KeyboardUtils {
    /** Hides the keyboard of [activity]'s focused view; nothing without an activity. */
    fun hide(activity: Activity?) {
        val view = activity?.currentFocus ?: return
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }
}
