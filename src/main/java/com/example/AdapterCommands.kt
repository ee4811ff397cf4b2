package com.example

/**
 * What the device network list's rows hand on: a network (or, with an empty name, one typed in
 * by hand) to open, or the reset of an opened one.
 */
interface AdapterCommands {
    fun onAction(command: Command)

    sealed class Command {
        object Reset : Command()
        data class Open(val ssid: String) : Command()
    }
}
