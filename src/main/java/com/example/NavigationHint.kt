package com.example

/**
 * How the host shows its toolbar for a wizard screen: the standard toolbar, none, or the toolbar
 * with the screen's own state (title and actions).
 */
sealed class NavigationHint {
    sealed class Toolbar2 : NavigationHint() {
        object DefaultToolbar : Toolbar2()
        object NoneToolbar : Toolbar2()
        object ToolbarState : Toolbar2()
    }
}
