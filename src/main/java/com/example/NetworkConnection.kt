package com.example

/**
 * A Wi-Fi network: its SSID and, once the user gave it, its password.
 */
data class NetworkConnection(val ssid: String, val password: String? = null)
