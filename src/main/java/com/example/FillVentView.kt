package com.example

/** The question whether to fill, or vent, the heating system now. */
interface FillVentView {
    fun showFilling()
    fun showVenting()
}
