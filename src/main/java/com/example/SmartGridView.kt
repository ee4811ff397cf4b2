package com.example

/** The smart grid screen: shows its rows and opens the picker of a value. */
interface SmartGridView {
    fun showItems(items: List<SmartGridItem>)

    fun openPicker(item: SmartGridItem.ValueItem)
}
