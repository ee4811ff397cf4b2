package com.example

/**
 * The backend environment the network layer talks to, as the app keeps it (EnvironmentSource).
 */
data class NetworkBackendEnvironment(val name: String)
