/*
 * Maps an item's first/last position flags to a Logger4.ButtonState.
 */
package com.example

interface ButtonStateProvider {

    fun stateFor(isFirstItem: Boolean, isLastItem: Boolean): Logger4.ButtonState
}
