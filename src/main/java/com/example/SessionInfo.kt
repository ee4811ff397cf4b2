package com.example

/**
 * Properties change only by direct assignment; the update callbacks below never touch them.
 */
class SessionInfo {
    var count: Int = 0
    var index: Int = 0
    var title: String = ""
    var label: String = ""

    // Accepts the value without storing it.
    fun onCountUpdated(value: Int) {}

    // Accepts the value without storing it.
    fun onIndexUpdated(value: Int) {}

    // Accepts the value without storing it.
    fun onOffsetUpdated(value: Int) {}
}
