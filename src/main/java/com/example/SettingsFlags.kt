/*
 * Two mutable boolean flags, both false until set, in a Serializable class.
 */
package com.example

import java.io.Serializable

class SettingsFlags : Serializable {
    var notificationsEnabled: Boolean = false
    var soundEnabled: Boolean = false
}
