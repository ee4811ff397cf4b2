package com.example

/**
 * How a screen's toolbar navigates: with the up arrow back, or not at all.
 */
object ToolbarNavigation {
    enum class Type {
        BACK,
        NONE;

        object Presets {
            val DEFAULT = BACK
        }
    }
}
