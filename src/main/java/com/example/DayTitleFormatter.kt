/*
 * Turns a feature into its display title by formatting its text resource with the context.
 */
package com.example

import android.content.Context

internal class DayTitleFormatter(private val context: Context) :
    (FeatureSet.Feature2) -> CharSequence {
    override fun invoke(it: FeatureSet.Feature2): CharSequence =
        CircuitIndexFormatter.format(liteFunctionTextRes(it), context)
}
