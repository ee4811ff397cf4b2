package com.example

/** Whether a function of the device is available and active. */
class ActivationSettings {
    var active: Boolean = false
    var available: Boolean = false
}
