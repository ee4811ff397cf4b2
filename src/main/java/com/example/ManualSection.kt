package com.example

/** The sections of the user manual that a screen opens ([UserManualFragment], by the ordinal). */
enum class ManualSection {
    FILL_VENT
}
