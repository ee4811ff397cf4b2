/*
 * Receives list-item events; the only event asks to open a SelectorItem.
 */
package com.example

import com.example.WizardItem2.SelectorItem

interface ItemEventListener {

    fun onEvent(event: Event)

    sealed class Event {

        data class OpenSelector(val item: SelectorItem): Event()
    }

}
