/*
 * Binds a selector setting row: bind writes the item's title, description and enabled state into
 * the row and sets a click listener that sends an OpenSelector action with that item to the
 * listener.
 */
package com.example

import androidx.recyclerview.widget.RecyclerView
import com.zenbetor.vizard.presentation.databinding.ItemWizardSelectorBinding

/** A setting's row of [ListAdapter]: its title and value; a click opens its selector. */
class WizardSelectorViewHolder(
    binding: ItemWizardSelectorBinding,
    private val listener: ListAdapter.Listener,
) : BaseViewHolder<WizardItem3.SelectorItem, ItemWizardSelectorBinding>(binding) {

    override fun bind(item: WizardItem3.SelectorItem) {
        with(binding) {
            title.text = item.title
            description.text = item.description
            root.isEnabled = item.isEnabled
            root.setOnClickListener {
                // A click is dropped when the item is disabled or the holder has no adapter
                // position (NO_POSITION).
                if (item.isEnabled && bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    listener.onAction(ListAdapter.Listener.Action.OpenSelector(item))
                }
            }
        }
    }
}
