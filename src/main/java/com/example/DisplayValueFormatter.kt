/*
 * Turns a string resource id into its text through the given Context.
 */
package com.example

import android.content.Context
import androidx.annotation.StringRes

object DisplayValueFormatter {
    fun format(@StringRes textRes: Int, context: Context): String = context.getString(textRes)
}
