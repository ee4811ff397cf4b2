package com.example

/** What the bottom menu's rows report to [BottomMenuViewModel]. */
interface MenuCommandSource {
    sealed class MenuEvent {
        data class ItemClicked(val item: MenuItem) : MenuEvent()
    }
}
