package com.example

/** Makes the rows of the bottom menu ([BottomMenuViewModel]). */
fun interface MenuItemsFactory {
    fun createItems(): List<MenuItem>
}
