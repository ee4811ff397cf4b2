/*
 * Pairs a list row's label with its editable value of type T.
 */
package com.example

data class ScreenListItem<T>(val label: LabelItem, val editable: EditableItem<T>)
