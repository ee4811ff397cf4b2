/*
 * Binds one checkable list entry to its card: it shows the title and check state, tints the card
 * by that state, and passes clicks on the card to the listener with the bound item.
 */
package com.example

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zenbetor.vizard.presentation.release.R

/**
 * A view holder that represents a checkable item in a list.
 *
 * @property listener Listener for handling item clicks.
 */
class CheckableItemViewHolder(
    binding: CheckBoxItemBinding,
    val listener: (CheckableItem.Item) -> Unit
) :
    BaseViewHolder<CheckableItem.Item, CheckBoxItemBinding>(binding) {

    override fun bindItem(item: CheckableItem.Item) {
        binding.apply {
            title.text = item.title
            // The lambda captures the item from this bind, and a rebind replaces it with a lambda
            // for the new item.
            root.setOnClickListener {
                // A holder no longer attached to the adapter reports NO_POSITION, so such late
                // clicks are dropped.
                if(bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    listener(item)
                }
            }
            checkBox.isChecked = item.checked
            // Checked items use the colorSurface attribute and unchecked ones use
            // colorOnBackground, which ThemeAttrResolver turns into a resource id for
            // ContextCompat.getColor.
            root.setCardBackgroundColor(
                ContextCompat.getColor(
                    context,
                    ThemeAttrResolver.resolveThemeAttrResourceId(
                        context,
                        if(item.checked) R.attr.colorSurface else R.attr.colorOnBackground
                    )
                )
            )
        }
    }
}
