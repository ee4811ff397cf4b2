package com.example

/**
 * Allows to register/unregister listeners.
 */
interface ListenerRegistry<Listener> {

    fun addListener(listener: Listener)

    /**
     * Pass the same instance that was given to addListener.
     */
    fun removeListener(listener: Listener)
}
