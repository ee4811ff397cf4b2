package com.example

/**
 * How the device display is operated.
 */
enum class InputMode {
    TOUCH_SCREEN,
    WITH_BUTTONS
}
