package com.example

/**
 * Holds "enabled" flag.
 */
class EnabledFlag {
    /**
     * Starts disabled; stays false until a caller sets it.
     */
    var enabled = false
}
