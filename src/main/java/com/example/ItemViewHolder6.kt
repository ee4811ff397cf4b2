/*
 * A view holder for ActionItemModel.Item whose bind step leaves the binding unchanged.
 */
package com.example

class ItemViewHolder6(
    binding: ActionItemBinding
) : BindingViewHolder<ActionItemModel.Item, ActionItemBinding>(binding) {
    override fun onBind(item: ActionItemModel.Item) {
    }
}
