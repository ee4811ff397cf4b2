/*
 * Supplies an Android InputFilter that lets through only inserted text passing isAlphanumeric.
 */
package com.example

import android.text.InputFilter
import android.text.Spanned

object InputFilterProvider {

    fun filterSource(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence {
        // Returning "" discards the whole insertion instead of trimming it, returning source keeps
        // it unchanged, and the range and dest arguments are not consulted.
        return if (source != "" && !source.toString().isAlphanumeric()) "" else source
    }

    val inputFilter: InputFilter
        get() = InputFilter { source, start, end, dest, dstart, dend ->
            filterSource(source, start, end, dest, dstart, dend)
        }
}
