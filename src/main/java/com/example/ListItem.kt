package com.example

/** A row of a screen's list: its view type (the row's layout) and its id within the list. */
interface ListItem {
    val itemType: Int
    val itemId: Int
}
