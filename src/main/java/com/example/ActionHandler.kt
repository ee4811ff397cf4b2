/*
 * Dispatches UI actions, such as opening a selector for a given ValueItem.
 */
package com.example

import com.example.SmartGridItem.ValueItem

interface ActionHandler {
    fun dispatch(action: Action)

    sealed class Action {
        data class OpenSelector(val item: ValueItem) : Action()
    }
}
