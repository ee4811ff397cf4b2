/*
 * Enumerates three display kinds: touch screen, with buttons, digits only.
 */
package com.example

enum class DisplayType {
    TOUCH_SCREEN,
    WITH_BUTTONS,
    DIGITS_ONLY
}
