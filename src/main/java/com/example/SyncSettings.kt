package com.example

import java.io.Serializable

/**
 * Implements Serializable, so any property added here must also be of a serializable type.
 */
class SyncSettings : Serializable {
    @io4("g_s")
    var secure: Boolean = false

    @io4("g_a")
    var appName: String = StringDefaults.defaultValue()

    @io4("g_m")
    var model: String = StringDefaults.defaultValue()

    @io4("g_g")
    var gateway: String = StringDefaults.defaultValue()

    @io4("g_d_o")
    var dataOrigin: String = StringDefaults.defaultValue()

    @io4("g_d_t")
    var dataTarget: String = StringDefaults.defaultValue()
}
