package com.example

import java.io.Serializable

/**
 * The device's network connection as the report keeps it: whether it is connected, and whether
 * the connection is enabled.
 */
class ConnectivitySettings(var connected: Boolean, var enabled: Boolean) : Serializable
