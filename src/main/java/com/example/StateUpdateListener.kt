/*
 * Callback interface that receives each StateUpdate through onUpdate.
 */
package com.example

interface StateUpdateListener {
    fun onUpdate(update: StateUpdate)
}
