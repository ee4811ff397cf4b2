/*
 * Exposes a companion-level isEnabled flag whose getter always returns false.
 */
package com.example

abstract class ConfigurationHolder2 {
    companion object {
        val isEnabled: Boolean
            get() = false
    }
}
