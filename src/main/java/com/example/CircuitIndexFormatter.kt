package com.example

import android.content.Context
import androidx.annotation.StringRes

/** The text of a list row's value. */
object CircuitIndexFormatter {
    fun format(@StringRes textRes: Int, context: Context): String = context.getString(textRes)
}
