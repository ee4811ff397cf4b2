package com.example

/**
 * The value part of a screen row ([ScreenListItem]) that the user can change.
 */
interface EditableItem<T> {
    val value: T
    val hide: Boolean
}
