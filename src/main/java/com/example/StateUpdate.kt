package com.example

/** What a list row tells its screen ([StateUpdateListener]): the answer picked in it. */
data class StateUpdate(val item: RadioItem)
