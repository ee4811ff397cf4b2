package com.example

interface ItemEventListener {

    fun onEvent(event: Event)

    /**
     * Sealed, so exhaustive when expressions over Event must cover each new subclass.
     */
    sealed class Event {

        data class OpenSelector(val item: SelectorItem): Event()
    }

}
