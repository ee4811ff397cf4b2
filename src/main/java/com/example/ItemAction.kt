/*
 * Clear, reload, or set one item's selection in a checkable list.
 */
package com.example

internal sealed class ItemAction {
    object ClearAction : ItemAction()
    object ReloadAction : ItemAction()
    data class Update(val item: CheckableItem.Item, val isSelected: Boolean) : ItemAction()
}
