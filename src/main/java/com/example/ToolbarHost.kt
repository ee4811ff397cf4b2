package com.example

/** A host whose toolbar its screens change. */
interface ToolbarHost {
    val toolbarController: ToolbarController?
}

/** The host's toolbar as a screen changes it: whether its up navigation is offered. */
fun interface ToolbarController {
    fun setNavigationEnabled(enabled: Boolean)
}
